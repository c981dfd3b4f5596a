package shared.credit.app.module.loanfailed

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.LoanFailedInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient

/** The failed payout's backend calls: why it failed, and a new payout account for the order. */
class LoanFailedRepository(private val api: ApiClient) {
    fun failedInfo(): BaseResponse<LoanFailedInfo> =
        api.post("api/v1/order/loan_failed", emptyMap<String, Any>(), LoanFailedInfo::class.java)

    fun bindBank(bankName: String, bankNo: String, cardType: Int): BaseResponse<ResultServerTime> =
        api.post(
            "api/v1/order/rebind_bank",
            mapOf("bank_name" to bankName, "bank_no" to bankNo, "bank_card_type" to cardType),
            ResultServerTime::class.java
        )
}
