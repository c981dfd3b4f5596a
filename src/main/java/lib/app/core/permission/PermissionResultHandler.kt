package lib.app.core.permission

import android.app.Activity

/** Tells onResult whether every permission checked for activity is granted; nothing runs once it is finishing. */
class PermissionResultHandler(val activity: Activity, val onResult: (Boolean) -> Unit) : (List<String>) -> Unit {
    constructor(onResult: (Boolean) -> Unit, activity: Activity) : this(activity, onResult)

    override fun invoke(denied: List<String>) {
        if (!activity.isFinishing) {
            onResult(denied.isEmpty())
        }
    }
}
