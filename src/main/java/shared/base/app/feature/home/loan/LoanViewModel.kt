package shared.base.app.feature.home.loan

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.RspRepayInfo
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost

/** The repayment trial of the chosen loan (null when it failed), kept per product, amount and coupon. */
class LoanViewModel(val repository: ApiClient) : ActivityViewModelHost() {
    val repayCache = HashMap<String, RspRepayInfo>()
    val repayInfoData = MutableLiveData<RspRepayInfo?>()
}
