/*
 * Both calls post an empty parameter map and parse the answer into the given class. No order id is
 * sent, so which order is answered is not chosen here.
 */
package com.zalbetor.credit.module.home.viewmodel

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RepaymentStatus
import com.zalbetor.credit.bean.rspbean.RespRepayInfo
import com.zalbetor.credit.net.ApiClient

/** The repayment requests of the active order. */
class RepayRepository(private val api: ApiClient) {
    fun repayInfo(): BaseResponse<RespRepayInfo> = api.post("api/v1/order/repay_info", emptyMap<String, Any>(), RespRepayInfo::class.java)

    fun repayStatus(): BaseResponse<RepaymentStatus> =
        api.post("api/v1/order/repay_status", emptyMap<String, Any>(), RepaymentStatus::class.java)
}
