/*
 * Each invoke calls LoanFailedRepository.failedInfo, which posts to the backend, and returns its
 * response unchanged.
 */
package shared.credit.app.module.loanfailed

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.LoanFailedInfo

/** Asks why the payout failed. */
class LoanFailedRequest(private val repository: LoanFailedRepository) : () -> BaseResponse<LoanFailedInfo> {
    override fun invoke(): BaseResponse<LoanFailedInfo> = repository.failedInfo()
}
