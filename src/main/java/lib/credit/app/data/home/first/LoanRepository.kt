package lib.credit.app.data.home.first

import com.google.gson.Gson
import com.zalbetor.credit.bean.reqbean.ReqCreateOrder
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RespProductInfor
import com.zalbetor.credit.bean.rspbean.RspOrderInvalidInfo
import com.zalbetor.credit.bean.rspbean.RspPushAndPackageInfo
import com.zalbetor.credit.net.ApiClient

/** The first loan's API: the products on offer, creating the order, and what the home shows beside them. */
class LoanRepository(private val api: ApiClient) {
    fun products(): BaseResponse<RespProductInfor> =
        api.post("api/v1/product/list", emptyMap<String, Any>(), RespProductInfor::class.java)

    /** Creates the order; the answer is the user's account in its new state. */
    fun createOrder(order: ReqCreateOrder): BaseResponse<AccountInfo> {
        val gson = Gson()
        val params: Map<String, Any?> = gson.fromJson<Map<String, Any?>>(gson.toJson(order), Map::class.java)
        return api.post("api/v1/order/create", params, AccountInfo::class.java)
    }

    /** The user's last order that could not go on, and whether the user must update data first. */
    fun orderInvalidInfo(): BaseResponse<RspOrderInvalidInfo> =
        api.post("api/v1/order/invalid_info", emptyMap<String, Any>(), RspOrderInvalidInfo::class.java)

    fun pushAndPackage(): BaseResponse<RspPushAndPackageInfo> =
        api.post("api/v1/user/push_package", emptyMap<String, Any>(), RspPushAndPackageInfo::class.java)
}
