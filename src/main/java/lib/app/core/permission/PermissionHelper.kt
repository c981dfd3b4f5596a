package lib.app.core.permission

import core.loan.app.permission.Permission
import core.loan.app.permission.PermissionChecker

/** Builds the permission checks the screens hand to PermissionManager. */
object PermissionHelper {
    /** A check of permissions whose callback gets the names still denied. */
    @JvmStatic
    @Suppress("FunctionName")
    fun CheckTask(permissions: List<Permission>, onChecked: (List<String>) -> Unit) =
            PermissionChecker.PermissionRequestItem(ArrayList(permissions), onChecked)
}
