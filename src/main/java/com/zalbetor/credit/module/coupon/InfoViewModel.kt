package com.zalbetor.credit.module.coupon

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.CouponLoanInfo
import com.zalbetor.credit.bean.rspbean.ResponseCouponTrial
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.RequestBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import lib.core.app.base.ActivityViewModelHost
import lib.credit.app.data.coupon.CouponRepository

/** View model over the coupon API. */
class InfoViewModel(@JvmField val repository: CouponRepository) : ActivityViewModelHost() {
    /** The coupons that can be used on the active order's repayment. */
    val couponInfoLive = MutableLiveData<List<CouponActiveInfo>?>()

    /** The answer to using a coupon on the active order. */
    val infoLive = MutableLiveData<ResultServerTime>()

    fun loadRepayCoupons() {
        request(couponInfoLive, RequestBuilder.build(ResponseCouponTrial::class.java, { repository.repayCoupons() })) {
            if (it.isSuccessData) couponInfoLive.value = it.data.list else it.showErrorMsg()
        }
    }

    fun useCoupon(couponId: String) {
        showLoading()
        request(infoLive, RequestBuilder.build(ResultServerTime::class.java, { repository.useCoupon(couponId) })) {
            hideLoading()
            if (it.isSuccessData) infoLive.value = it.data else it.showErrorMsg()
        }
    }

    /** The answer to a form step sent (BaseProcessFragment.uploadCurrentInfo). */
    @JvmField
    val resultLiveData = MediatorLiveData<BaseResponse<ResultUploadInfo>>()

    /** A form's kept input, read when the form opens. */
    @JvmField
    val cacheLiveData: LiveData<IBaseInfoBean> = MutableLiveData()

    fun <S> observeRequest(target: MediatorLiveData<*>, source: LiveData<S>, callback: Observer<in S>) = request(target, source, callback)

    /** The coupons usable on an order (requestCoupons). */
    val availableCoupons = MutableLiveData<List<CouponActiveInfo>?>()

    /** The order's figures with the chosen coupon applied (applyCoupon); null: no coupon chosen. */
    val loanInfo = MutableLiveData<CouponLoanInfo?>()

    /** An offered coupon carries the order's figures after it: they become loanInfo. */
    fun applyCoupon(coupon: CouponActiveInfo?) {
        loanInfo.value = coupon?.let {
            CouponLoanInfo().apply {
                id = it.id
                type = it.coupon_type
                decrease = it.discount_amount
                loan = it.loan
                amount = it.amount
                interest = it.interest
                fee = it.fee
                vat = it.vat
                staging_info = it.staging_info
            }
        }
    }

    /** type: where the coupons are used (2: the order being confirmed). */
    fun requestCoupons(type: Int, orderId: String) {
        request(availableCoupons, RequestBuilder.build(ResponseCouponTrial::class.java, { repository.availCoupons(type, orderId) })) {
            availableCoupons.value = it.getData()?.list
        }
    }
}
