/*
 * Declares the read and write calendar permissions as one Permission. isGranted checks each of its
 * names against the app context and answers true only when every one is granted.
 */
package lib.app.core.permission

import android.Manifest
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import core.common.util.AppSettings
import core.loan.app.permission.Permission

/** Reading and writing the calendar, for the repayment reminder. */
class CalendarPermission : Permission(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
    fun isGranted(): Boolean = names.all {
        ContextCompat.checkSelfPermission(AppSettings.instance.context, it) == PackageManager.PERMISSION_GRANTED
    }
}
