package com.loan.core.ui.additional.model

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.net.ApiClient

/** The extra credit (enhancement) calls to the loan API. */
class AdditionalRepository(val api: ApiClient) {
    /** Which extra credit items the user has finished; type 1 asks for all of them. */
    fun bindStatus(type: Int): BaseResponse<BindStatusInfo> =
        api.post("api/v1/enhance/status", mapOf("type" to type), BindStatusInfo::class.java)
}
