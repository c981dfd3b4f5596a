package shared.app.core.module.state

import app.common.base.prefs.SharedPrefs

/** States of the user's account that the home reads. */
object AppStateUtils {
    /** Whether the account has been opened (stored under "account_open"). */
    @JvmStatic
    fun isAccountOpen(): Boolean = SharedPrefs.getBoolean("account_open", false)
}
