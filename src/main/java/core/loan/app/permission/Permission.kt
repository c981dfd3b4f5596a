package core.loan.app.permission

import android.Manifest

/** Runtime permissions a feature needs; the liveness check needs the camera. */
open class Permission(val names: List<String> = listOf(Manifest.permission.CAMERA))

object PermissionChecker {
    /** The permissions to check, and what to run with the names still denied (empty when all are granted). */
    class PermissionRequestItem(val permissions: List<Permission>, val onChecked: (List<String>) -> Unit)
}
