package loan.credit.app.module.additional.listener

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.MatiPhoneCodeStatus
import com.zalbetor.credit.module.additional.fragment.MatiPhoneFragment
import com.zalbetor.credit.util.showToast

/**
 * The check's state: while a code is out the buttons and code field work; a bound number is
 * recorded and closes the screen; a failed check shows its message and lets the user ask again.
 */
class MatiPhoneStateObserver(private val fragment: MatiPhoneFragment) : Observer<MatiPhoneCodeStatus> {
    override fun onChanged(status: MatiPhoneCodeStatus) {
        when (status.bind_status) {
            MatiPhoneCodeStatus.STATUS_BOUND -> {
                fragment.changeStatus()
                fragment.activity?.finish()
            }
            MatiPhoneCodeStatus.STATUS_BIND_FAILED -> {
                status.msg?.showToast()
                fragment.setButtonsEnabled(true)
            }
            else -> fragment.setButtonsEnabled(true)
        }
    }
}
