package app.loan.support.permission

import androidx.fragment.app.FragmentActivity
import lib.loan.core.permission.Permissions

object PermissionRequester {
    /**
     * Asks for the items' missing permissions; once answered, runs onDone, or onDenied when all
     * were required and one is refused.
     */
    @JvmStatic
    fun request(activity: FragmentActivity, items: List<PermissionItem>, requireAll: Boolean, onDone: () -> Unit, onDenied: () -> Unit) {
        Permissions.requestPermissions(activity, items.flatMap { it.names }.toTypedArray(), true, onDone,
                if (requireAll) onDenied else onDone)
    }
}
