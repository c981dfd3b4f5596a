package app.credit.core.feature.coupon

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.util.ViewUtils

/**
 * The coupons of a loan screen: those the user holds (bound from the screen's view model), how
 * many there are, and the ones chosen (selectedCoupons), which an answer refusing the coupon drops.
 */
class CouponManager {
    private val available = MediatorLiveData<List<CouponActiveInfo>?>()

    val selectedCoupons = MediatorLiveData<List<CouponActiveInfo>?>()

    /** What the coupon row shows: the coupons chosen. */
    val couponList: LiveData<List<CouponActiveInfo>?>
        get() = selectedCoupons

    val couponCount: LiveData<Int> = Transformations.map(available) { it?.size ?: 0 }

    fun bindAvailCoupons(coupons: LiveData<List<CouponActiveInfo>>) {
        available.addSource(coupons) { available.value = it }
    }

    fun bindErrors(errorCodes: LiveData<Int>) {
        selectedCoupons.addSource(errorCodes) {
            if (it == BaseResponse.COUPON_INVALID_CODE) {
                selectedCoupons.value = null
            }
        }
    }

    /** Lets the user choose one of the coupons that apply to a loan of amount, or none. */
    fun showCouponDialog(activity: Activity, amount: Long) {
        val usable = available.value.orEmpty().filter { it.isUseCoupon(amount) }
        val labels = usable.map {
            when {
                it.isIncreaseCoupon -> "+" + ViewUtils.formatAmount(it.increase_limit.toString())
                it.discount_amount > 0 -> "-" + ViewUtils.formatAmount(it.discount_amount.toString())
                else -> "-" + it.discount_rate + "%"
            }
        }
        AlertDialog.Builder(activity)
            .setItems(labels.toTypedArray()) { _, which -> selectedCoupons.value = listOf(usable[which]) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> selectedCoupons.value = null }
            .show()
    }
}
