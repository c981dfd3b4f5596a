package lib.app.core.permission

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import core.common.util.AppSettings
import core.loan.app.permission.Permission
import lib.loan.core.permission.Permissions
import modules.loan.app.di.ActivityLifecycleTracker

object PermissionHelper {
    /** Asks for the permissions off the main thread and hands the names still not granted to onChecked on it. */
    class CheckTask(private val permissions: List<Permission>, private val onChecked: (List<String>) -> Unit) : Runnable {
        override fun run() {
            Handler(Looper.getMainLooper()).post { ask(permissions, onChecked) }
        }
    }

    /**
     * Asks the screen of the result handler (else the resumed one) for the permissions not yet
     * granted (none asked when all are, or when there is no screen) and hands the names still
     * denied to onChecked once answered.
     */
    @JvmStatic
    fun ask(permissions: List<Permission>, onChecked: (List<String>) -> Unit) {
        val names = permissions.flatMap { it.names }
        val denied = {
            names.filter {
                ContextCompat.checkSelfPermission(AppSettings.instance.context, it) != PackageManager.PERMISSION_GRANTED
            }
        }
        val activity = ((onChecked as? PermissionResultHandler)?.activity ?: ActivityLifecycleTracker.current.get()) as? FragmentActivity
        if (activity == null || activity.isFinishing) {
            onChecked(denied())
            return
        }
        Permissions.requestPermissions(activity, names.toTypedArray(), true, { onChecked(denied()) }, { onChecked(denied()) })
    }
}
