package lib.app.core.module.home

import androidx.lifecycle.Observer
import app.shared.core.module.event.AppEvent
import com.zalbetor.credit.module.home.BaseFirstLoanViewFragment

/** The app's events on the first-loan home: a new message marks the bell, a sign-in or account change reloads the account. */
class StatusObserver(private val fragment: BaseFirstLoanViewFragment) : Observer<AppEvent?> {
    override fun onChanged(event: AppEvent?) {
        when (event?.type) {
            "notify" -> fragment.notifyiconChange()
            "login", "account_info_update" -> fragment.refreshAccountInfo()
        }
    }
}
