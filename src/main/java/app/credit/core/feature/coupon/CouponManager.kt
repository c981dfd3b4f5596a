package app.credit.core.feature.coupon

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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

    /** Lists the offered coupons usable for the amount; the one tapped becomes the choice. */
    fun showCouponDialog(activity: Activity, amount: Long) {
        val usable = availCoupons.value.orEmpty().filter { it.isUseCoupon(amount) }
        if (usable.isEmpty()) return
        AlertDialog.Builder(activity)
            .setItems(usable.map { "-$" + it.discount_amount }.toTypedArray()) { dialog, which ->
                selectedCoupons.value = listOf(usable[which])
                dialog.dismiss()
            }
            .show()
    }
}
