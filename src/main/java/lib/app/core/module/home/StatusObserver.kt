package lib.app.core.module.home

import androidx.lifecycle.Observer
import app.shared.core.module.event.AppEvent
import com.zalbetor.credit.module.home.BaseFirstLoanViewFragment

/** The app's events on the first-loan home: a new message marks the bell, a sign-in reloads the account (the
 * account answer itself posts "account_info_update", so reloading on it would never end). */
class StatusObserver(private val fragment: BaseFirstLoanViewFragment) : Observer<AppEvent?> {
    override fun onChanged(event: AppEvent?) {
        when (event?.type) {
            "notify" -> fragment.notifyiconChange()
            "login" -> fragment.refreshAccountInfo()
        }
    }
}
