package app.credit.core.module.home.check

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspEnhanceCheck

/** Asks whether the application in review needs more information. */
class EnhanceCheckRequest(private val repository: ReviewRepository) : () -> BaseResponse<RspEnhanceCheck> {
    override fun invoke(): BaseResponse<RspEnhanceCheck> = repository.enhanceCheck()
}
