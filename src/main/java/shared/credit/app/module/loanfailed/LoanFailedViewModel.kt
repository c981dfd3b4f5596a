package shared.credit.app.module.loanfailed

import androidx.lifecycle.MediatorLiveData
import com.zalbetor.credit.bean.rspbean.LoanFailedInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import lib.core.app.base.ActivityViewModelHost

/** The failed-payout home's view model: the failure's text, and the answer to a new payout account. */
class LoanFailedViewModel(@JvmField val repository: LoanFailedRepository) : ActivityViewModelHost() {
    @JvmField
    val loanFailedInfoData = MediatorLiveData<LoanFailedInfo>()

    @JvmField
    val serverTimeData = MediatorLiveData<ResultServerTime>()

    /** A request starts: the screen shows its loading dialog until the answer. */
    fun onRequestStart() {
        showLoading()
    }
}
