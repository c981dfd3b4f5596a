package app.credit.core.module.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspRollInfo
import shared.app.core.viewmodel.roll.RollRepository

/** The rollover offer for a product (productId) and the amount to pay now (amount); empty means the server's default. */
class RollInfoRequest(private val productId: String, private val amount: String, private val repository: RollRepository) :
    () -> BaseResponse<RspRollInfo> {
    override fun invoke(): BaseResponse<RspRollInfo> = repository.rollInfo(productId, amount)
}
