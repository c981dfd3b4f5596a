package lib.credit.app.data.home.first

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspOrderInvalidInfo

/** Asks whether the user's last order was invalidated and what to update. */
class OrderInvalidInfoRequest(private val repository: LoanRepository) : () -> BaseResponse<RspOrderInvalidInfo> {
    override fun invoke(): BaseResponse<RspOrderInvalidInfo> = repository.orderInvalidInfo()
}
