package lib.app.core.permission

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import core.common.util.AppSettings
import core.loan.app.permission.Permission

object PermissionHelper {
    /** Checks the permissions off the main thread and hands the names not granted to onChecked on it. */
    class CheckTask(private val permissions: List<Permission>, private val onChecked: (List<String>) -> Unit) : Runnable {
        override fun run() {
            val context = AppSettings.instance.context
            val denied = permissions.flatMap { it.names }.filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
            Handler(Looper.getMainLooper()).post { onChecked(denied) }
        }
    }
}
