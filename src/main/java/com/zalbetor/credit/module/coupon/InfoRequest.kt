package com.zalbetor.credit.module.coupon

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import lib.credit.app.data.coupon.CouponRepository

/** Tells the backend the user has seen the coupons. */
class InfoRequest(private val repository: CouponRepository) : () -> BaseResponse<ResultServerTime> {
    override fun invoke(): BaseResponse<ResultServerTime> = repository.markSeen()
}
