package common.app.core.data.event

/** Asks the screens that show coupons to act, e.g. "onRefresh" after a repayment screen closes. */
data class CouponEvent(val action: String)
