package shared.credit.app.module.loanfailed

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** Sends the new payout account (bank, number, card type) for the failed order. */
class BankBindRequest(
    private val bankName: String,
    private val bankNo: String,
    private val cardType: Int,
    private val repository: LoanFailedRepository
) : () -> BaseResponse<ResultServerTime> {
    override fun invoke(): BaseResponse<ResultServerTime> = repository.bindBank(bankName, bankNo, cardType)
}
