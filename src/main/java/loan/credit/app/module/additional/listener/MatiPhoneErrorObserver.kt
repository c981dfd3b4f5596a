package loan.credit.app.module.additional.listener

import androidx.lifecycle.Observer
import com.zalbetor.credit.module.additional.fragment.MatiPhoneFragment
import com.zalbetor.credit.util.showToast

/** Shows a failed request's message; the user can ask for a code again. */
class MatiPhoneErrorObserver(private val fragment: MatiPhoneFragment) : Observer<String> {
    override fun onChanged(message: String?) {
        message?.showToast()
        fragment.setButtonsEnabled(true)
    }
}
