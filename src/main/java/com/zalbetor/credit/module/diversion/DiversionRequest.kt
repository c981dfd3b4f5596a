/*
 * Wraps the place flag given at construction in an ApiRequest, so a caller that supplies only the
 * response type gets that place's diversion answer.
 */
package com.zalbetor.credit.module.diversion

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.DiversionInfo
import com.zalbetor.credit.net.ApiRequest
import lib.credit.common.feature.config.ContactApi

/** Asks for the diversion entry of one place (DiversionInfo.DIVERSION_*_FLAG). */
class DiversionRequest(private val flag: Int, private val api: ContactApi) : ApiRequest<DiversionInfo> {
    /**
     * The type argument is ignored; api.diversion fixes the answer's type.
     */
    override fun call(type: Class<DiversionInfo>): BaseResponse<DiversionInfo> = api.diversion(flag)
}
