/*
 * Holds lottery eligibility, a countdown and optional coupon details for one response.
 */
package com.zalbetor.credit.bean.rspbean

data class LotteryInfo(
    var is_can_satisfied: Boolean = false,
    var count_down: Long = 0L,
    var coupon_info: CouponLotteryInfo?
)
