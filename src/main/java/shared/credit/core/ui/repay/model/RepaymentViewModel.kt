package shared.credit.core.ui.repay.model

import androidx.lifecycle.MutableLiveData
import lib.core.app.base.ActivityViewModelHost

/** State of a cash-code repayment screen: its status and the e-mail its payment link carries. */
class RepaymentViewModel : ActivityViewModelHost() {
    val resultLiveData = MutableLiveData<Pair<Int, String>>()

    fun setStatus(status: Int, email: String) {
        resultLiveData.value = status to email
    }
}
