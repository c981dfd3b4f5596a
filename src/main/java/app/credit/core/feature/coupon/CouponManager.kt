package app.credit.core.feature.coupon

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo

/**
 * The coupons of a loan screen: those offered to the user, those chosen for the loan, and the
 * dialog that chooses one. Sources bound here are followed while the screen observes.
 */
class CouponManager {

    /** The coupons chosen for the loan; null or empty when none is. */
    val selectedCoupons = MediatorLiveData<List<CouponActiveInfo>?>()

    private val availCoupons = MediatorLiveData<List<CouponActiveInfo>?>()

    /** How many coupons are offered. */
    val couponCount: LiveData<Int> = Transformations.map(availCoupons) { it?.size ?: 0 }

    /** The screen and event the coupon dialog is reported under. */
    var pageId: String = ""
    var actionId: String = ""

    /** The chosen coupons, as a screen follows them. */
    val couponData: LiveData<List<CouponActiveInfo>?> get() = selectedCoupons

    val couponResultLiveData: LiveData<List<CouponActiveInfo>?> get() = selectedCoupons

    val couponList: LiveData<List<CouponActiveInfo>?> get() = selectedCoupons

    /** The coupons the loan carries are the chosen ones. */
    fun setCoupons(coupons: List<CouponActiveInfo>?) {
        selectedCoupons.value = coupons
    }

    fun bindAvailCoupons(source: LiveData<out List<CouponActiveInfo>?>) {
        availCoupons.addSource(source) { availCoupons.value = it }
    }

    /** An answer refusing the chosen coupon (COUPON_INVALID_CODE) drops the choice. */
    fun bindErrors(errorCodes: LiveData<Int>) {
        selectedCoupons.addSource(errorCodes) {
            if (it == com.zalbetor.credit.bean.rspbean.BaseResponse.COUPON_INVALID_CODE) {
                selectedCoupons.value = null
            }
        }
    }

    fun bindLoanCoupons(source: LiveData<List<CouponActiveInfo>?>) {
        selectedCoupons.addSource(source) { selectedCoupons.value = it }
    }

    fun show(activity: Activity, amount: Long) = showCouponDialog(activity, amount)

    /** Lists the offered coupons usable for the amount; the one tapped becomes the choice. */
    fun showCouponDialog(activity: Activity, amount: Long) {
        val usable = availCoupons.value.orEmpty().filter { it.isUseCoupon(amount) }
        if (usable.isEmpty()) return
        AlertDialog.Builder(activity)
            .setItems(usable.map { label(it) }.toTypedArray()) { dialog, which ->
                selectedCoupons.value = listOf(usable[which])
                dialog.dismiss()
            }
            .show()
    }

    /** A coupon's line: what an increase coupon adds to the loan, what the others take off. */
    private fun label(coupon: CouponActiveInfo) =
        if (coupon.isIncreaseCoupon) "+$" + coupon.increase_limit else "-$" + coupon.discount_amount

    /** The coupons offered, as the repay page lists them. */
    val couponListLive: LiveData<List<CouponActiveInfo>?> get() = availCoupons

    /** The coupon chosen to be used on the repayment. */
    val couponUseLive = MutableLiveData<CouponActiveInfo>()

    fun bindCouponLive(source: LiveData<List<CouponActiveInfo>?>) = bindAvailCoupons(source)

    /** Lists the offered coupons usable for the amount (0: all); the one tapped is to be used. */
    fun openCoupons(activity: Activity, amount: Long) {
        val usable = availCoupons.value.orEmpty().filter { amount == 0L || it.isUseCoupon(amount) }
        if (usable.isEmpty()) return
        AlertDialog.Builder(activity)
            .setItems(usable.map { label(it) }.toTypedArray()) { dialog, which ->
                couponUseLive.value = usable[which]
                dialog.dismiss()
            }
            .show()
    }

    /** The one coupon chosen for an order (the first chosen); null: none. */
    val selectedCoupon = MediatorLiveData<CouponActiveInfo?>().apply {
        addSource(selectedCoupons) { value = it?.firstOrNull() }
    }

    fun bindAvailableCoupons(source: LiveData<out List<CouponActiveInfo>?>) = bindAvailCoupons(source)

    /** selection follows the coupon chosen here. */
    fun bindCouponSelection(selection: MutableLiveData<CouponActiveInfo?>) {
        selectedCoupon.observeForever { selection.value = it }
    }
}
