/*
 * Wraps the repository's loan_online request as a no-argument function that returns the backend
 * answer unchanged.
 */
package lib.app.core.module.home.advance

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspLoanOnline

/** Asks for the disbursing loan. */
class LoanOnlineCall(private val repository: LoanOnlineRepository) : () -> BaseResponse<RspLoanOnline> {
    override fun invoke(): BaseResponse<RspLoanOnline> = repository.loanOnline()
}
