package app.loan.support.permission

import android.os.Build

object PermissionUtils {
    /** Runtime permissions exist from Android 6. */
    @JvmStatic
    fun requiresRuntimePermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
