package lib.app.core.module.coupon

import android.app.Activity
import android.app.Dialog
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Asks whether to use a coupon on the repayment: its discount (mr), the least to repay (mt), confirm (mk). */
class CouponUseDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(R.layout.coupon_use_dialog)
    }
}
