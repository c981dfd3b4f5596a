package core.credit.app.module.coupon

import com.zalbetor.credit.bean.rspbean.CouponActiveInfo

/** Orders coupons by type, then by id, so the same choice always gives the same id list. */
class CouponComparator : Comparator<CouponActiveInfo> {
    override fun compare(a: CouponActiveInfo, b: CouponActiveInfo): Int =
        compareValuesBy(a, b, { it.coupon_type }, { it.id })
}
