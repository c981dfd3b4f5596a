package loan.credit.app.module.additional.listener

import com.account.bind.event.model.BindEvent
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.MatiPhoneVerifyResult
import com.zalbetor.credit.module.additional.fragment.MatiPhoneFragment
import com.zalbetor.credit.util.showToast

/** A right code records the bound number and closes the screen; a wrong one shows why. */
class MatiPhoneResultObserver(private val fragment: MatiPhoneFragment) : Observer<MatiPhoneVerifyResult> {
    override fun onChanged(result: MatiPhoneVerifyResult) {
        if (result.isSuccess) {
            fragment.changeStatus()
            BindEvent.post()
            fragment.activity?.finish()
        } else {
            result.msg?.showToast()
        }
    }
}
