/*
 * Loads the loan that waits for confirmation, confirms it, and confirms the order's electronic
 * signature, each through one backend call. Each call goes through the base class's request with a
 * built request, and its answer lands in its own LiveData. couponLiveData is derived from the loan
 * info answer rather than loaded. Only confirmLoan shows and hides the loading dialog itself.
 */
package core.credit.app.module.home.loan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import com.zalbetor.credit.bean.reqbean.ConfirmLoan
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.RespLoanInfo
import com.zalbetor.credit.bean.rspbean.ResultOrderConfirm
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** The loan waiting for the user's confirmation, and its confirmation, which creates the order. */
class ConfirmLoanViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    val loanInfoLiveData = MutableLiveData<BaseResponse<RespLoanInfo>>()
    val confirmLoanLiveData = MutableLiveData<BaseResponse<ResultOrderConfirm>>()
    val resultLiveData = MutableLiveData<BaseResponse<ResultServerTime>>()

    /** The coupons the loan carries. */
    val couponLiveData: LiveData<List<CouponActiveInfo>?> =
        Transformations.map(loanInfoLiveData) { it.getData()?.loan_info?.coupon_list?.map { c -> c.toCouponActiveInfo() } }

    fun loadLoanInfo() {
        request(loanInfoLiveData, RequestBuilder.build(RespLoanInfo::class.java) {
            api.post("api/v1/order/loan_info", emptyMap<String, Any>(), RespLoanInfo::class.java)
        }) { loanInfoLiveData.value = it }
    }

    fun confirmLoan(confirmLoan: ConfirmLoan) {
        // The request bean becomes a map by writing it to JSON and reading it back, so the keys
        // are the bean's JSON field names; Gson reads JSON numbers back as doubles, so an int
        // field such as 3 is sent as 3.0.
        @Suppress("UNCHECKED_CAST")
        val params = Gson().run { fromJson(toJson(confirmLoan), Map::class.java) as Map<String, Any> }
        // The dialog opened here is closed in the callback, before the answer is published.
        showLoading()
        request(confirmLoanLiveData, RequestBuilder.build(ResultOrderConfirm::class.java) {
            api.post("api/v1/order/confirm_loan", params, ResultOrderConfirm::class.java)
        }) {
            hideLoading()
            confirmLoanLiveData.value = it
        }
    }

    /** Confirms the electronic signature of the order. */
    fun eSignConfirm(orderId: String) {
        request(resultLiveData, RequestBuilder.build(ResultServerTime::class.java) {
            api.post("api/v1/order/esign_confirm", mapOf("order_id" to orderId), ResultServerTime::class.java)
        }) { resultLiveData.value = it }
    }

    /** The order screen's name for eSignConfirm. */
    fun confirmESign(orderId: String) = eSignConfirm(orderId)
}
