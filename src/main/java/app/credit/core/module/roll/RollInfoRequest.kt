package app.credit.core.module.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspRollInfo
import shared.app.core.viewmodel.roll.RollRepository

/** The rollover offer for a product (type) and the amount to pay now (mount); empty means the server's default. */
class RollInfoRequest(private val type: String, private val mount: String, private val repository: RollRepository) :
    () -> BaseResponse<RspRollInfo> {
    override fun invoke(): BaseResponse<RspRollInfo> = repository.rollInfo(type, mount)
}
