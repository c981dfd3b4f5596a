package app.credit.core.widget

import com.zalbetor.credit.bean.rspbean.CouponActiveInfo

/** A coupon as a row: its discount as the text. */
class CouponAdapterItem(val info: CouponActiveInfo) : SelectableItem {
    override var text: CharSequence = "-$" + info.discount_amount
    override val titleRes: Int? get() = null
    override val iconRes: Int? get() = null
}
