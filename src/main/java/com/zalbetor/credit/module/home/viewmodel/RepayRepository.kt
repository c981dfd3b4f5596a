package com.zalbetor.credit.module.home.viewmodel

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RepayInfo
import com.zalbetor.credit.bean.rspbean.RepayStageInfo
import com.zalbetor.credit.net.ApiClient

/** The repayment requests of the active order. */
class RepayRepository(private val api: ApiClient) {
    fun repayInfo(): BaseResponse<RepayInfo> = api.post("order/repay_info", emptyMap<String, Any>(), RepayInfo::class.java)

    fun repayStageInfo(): BaseResponse<RepayStageInfo> =
        api.post("order/repay_stage_info", emptyMap<String, Any>(), RepayStageInfo::class.java)
}
