package lib.app.core.permission

import android.Manifest
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import core.common.util.AppSettings
import core.loan.app.permission.Permission

/** Posting notifications (a runtime permission from Android 13 on), for the repayment reminder. */
class NotificationPermission : Permission(if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList()) {
    fun isGranted(): Boolean = NotificationManagerCompat.from(AppSettings.instance.context).areNotificationsEnabled()
}
