package lib.app.core.module.home.advance

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspLoanOnline
import java.util.concurrent.Callable

/** Asks for the disbursing loan. */
class LoanOnlineCall(private val repository: LoanOnlineRepository) : Callable<BaseResponse<RspLoanOnline>> {
    override fun call(): BaseResponse<RspLoanOnline> = repository.loanOnline()
}
