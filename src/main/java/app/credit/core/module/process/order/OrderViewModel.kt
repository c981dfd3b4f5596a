package app.credit.core.module.process.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.RepOrderCalculation
import com.zalbetor.credit.bean.rspbean.ResultOrderConfirm
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/**
 * The user's order waiting for confirmation: its calculation, and confirming it; confirmOrder confirms
 * the order once the forms are done (step 1110), and the answer names where the app goes on.
 */
class OrderViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    /** The last calculation of the order and the coupons it offers. */
    var orderCalculation: RepOrderCalculation? = null
    var coupons: List<CouponActiveInfo>? = null

    /** The payee's picture and beneficiary type sent with the confirmation. */
    var imageId: String = "0"
    var beneficiaryType: Int = 1

    val orderCalculationResult = MutableLiveData<BaseResponse<RepOrderCalculation>>()
    val orderInfoResult = MutableLiveData<BaseResponse<ResultOrderConfirm>>()

    /** Asks for the amounts of the order waiting for confirmation. */
    fun fetchOrderInfo() {
        forward(RequestBuilder.build(RepOrderCalculation::class.java) {
            api.post("api/v1/order/calculate", emptyMap<String, Any>(), RepOrderCalculation::class.java)
        }, orderCalculationResult)
    }

    /** Confirms the calculated order. */
    fun fetchOrder() {
        val params = mapOf("order_id" to (orderCalculation?.order_id ?: ""), "image_id" to imageId,
                "beneficiary_type" to beneficiaryType)
        forward(RequestBuilder.build(ResultOrderConfirm::class.java) {
            api.post("api/v1/order/confirm", params, ResultOrderConfirm::class.java)
        }, orderInfoResult)
    }

    private fun <T> forward(source: LiveData<BaseResponse<T>>, target: MutableLiveData<BaseResponse<T>>) {
        request(target, source) { target.value = it }
    }

    @JvmField
    val orderLiveData: MutableLiveData<BaseResponse<ResultUploadInfo>>? = MutableLiveData()

    /** The same confirmation answer read as the order confirmed (its order_id), for the first-loan home. */
    val orderConfirmResult = MutableLiveData<BaseResponse<ResultOrderConfirm>>()

    fun confirmOrder() {
        showLoading()
        request(orderConfirmResult, RequestBuilder.build(com.google.gson.JsonObject::class.java) {
            api.post("api/v1/order/confirm", emptyMap<String, Any>(), com.google.gson.JsonObject::class.java)
        }) { raw ->
            val gson = com.google.gson.Gson()
            hideLoading()
            orderConfirmResult.value = BaseResponse(raw.code, raw.msg, raw.data?.let { gson.fromJson(it, ResultOrderConfirm::class.java) })
            orderLiveData?.value = BaseResponse(raw.code, raw.msg, raw.data?.let { gson.fromJson(it, ResultUploadInfo::class.java) })
        }
    }

    /** The confirmation's answer, as the liveness upload screen reads it, and the loading flag. */
    val orderResult get() = orderLiveData
    val state: LiveData<Boolean> get() = loadingLiveData

    /** The order to confirm as its own screen (ConfirmOrderActivity) reads it. */
    val calculationData: LiveData<BaseResponse<RepOrderCalculation>> get() = orderCalculationResult
    val orderInfoData: LiveData<BaseResponse<ResultOrderConfirm>> get() = orderInfoResult
    val displayInfo: LiveData<RepOrderCalculation?> = Transformations.map(orderCalculationResult) { it.data }

    /** The coupon chosen for the order; null: none. */
    val couponSelection = MutableLiveData<CouponActiveInfo?>()

    /** The payee's picture and beneficiary type, under the names the order screen gives them. */
    var imageUrl: String
        get() = imageId
        set(value) { imageId = value }
    var beneficiary: Int
        get() = beneficiaryType
        set(value) { beneficiaryType = value }

    /** Asks for the order's amounts and keeps them as orderCalculation. */
    fun loadOrder() {
        request(orderCalculationResult, RequestBuilder.build(RepOrderCalculation::class.java) {
            api.post("api/v1/order/calculate", emptyMap<String, Any>(), RepOrderCalculation::class.java)
        }) {
            orderCalculation = it.data
            orderCalculationResult.value = it
        }
    }

    /** Confirms the loaded order with the payee's picture and type and the chosen coupon. */
    fun confirmLoan() {
        val params = mapOf("order_id" to (orderCalculation?.order_id ?: ""), "image_id" to imageUrl,
                "beneficiary_type" to beneficiary, "coupon_id" to (couponSelection.value?.id ?: ""))
        showLoading()
        request(orderInfoResult, RequestBuilder.build(ResultOrderConfirm::class.java) {
            api.post("api/v1/order/confirm", params, ResultOrderConfirm::class.java)
        }) {
            hideLoading()
            orderInfoResult.value = it
        }
    }
}
