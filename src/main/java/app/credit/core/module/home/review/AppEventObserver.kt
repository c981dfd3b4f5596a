package app.credit.core.module.home.review

import androidx.lifecycle.Observer
import app.shared.core.module.event.AppEvent
import com.zalbetor.credit.module.home.review.ReviewNewFragment

/** A new account answer: the bank row and the message icon follow it. */
class AppEventObserver(private val fragment: ReviewNewFragment) : Observer<AppEvent> {
    override fun onChanged(event: AppEvent?) {
        when (event?.type) {
            "account_info_update" -> fragment.updateBankCardStatus()
            "notify" -> fragment.notifyiconChange()
        }
    }
}
