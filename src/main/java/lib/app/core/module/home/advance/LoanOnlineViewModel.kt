package lib.app.core.module.home.advance

import androidx.lifecycle.MediatorLiveData
import com.zalbetor.credit.bean.rspbean.RspLoanOnline
import lib.core.app.base.ActivityViewModelHost

/** The disbursing-loan home's view model: loanOnline holds the last answer. */
class LoanOnlineViewModel(@JvmField val repository: LoanOnlineRepository) : ActivityViewModelHost() {
    @JvmField
    val loanOnline = MediatorLiveData<RspLoanOnline>()
}
