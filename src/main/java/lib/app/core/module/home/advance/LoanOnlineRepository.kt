package lib.app.core.module.home.advance

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspLoanOnline
import com.zalbetor.credit.net.ApiClient

/** The disbursing loan's backend call: amount and estimated arrival. */
class LoanOnlineRepository(private val api: ApiClient) {
    fun loanOnline(): BaseResponse<RspLoanOnline> =
        api.post("api/v1/order/loan_online", emptyMap<String, Any>(), RspLoanOnline::class.java)
}
