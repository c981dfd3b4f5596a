package app.credit.core.module.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import shared.app.core.viewmodel.roll.RollRepository

/** Applies for the rollover with the chosen product and the amount paid now. */
class ResultServerTimeRequest(private val id: String, private val amount: String, private val repository: RollRepository) :
    () -> BaseResponse<ResultServerTime> {
    override fun invoke(): BaseResponse<ResultServerTime> = repository.applyRoll(id, amount)
}
