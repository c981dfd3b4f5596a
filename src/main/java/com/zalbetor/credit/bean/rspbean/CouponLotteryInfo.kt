/*
 * Single amount value, defaulting to zero, for a coupon lottery.
 */
package com.zalbetor.credit.bean.rspbean

data class CouponLotteryInfo (
    var amount:Long = 0
)
