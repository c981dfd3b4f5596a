package lib.app.core.module.coupon

import android.app.Dialog
import android.view.View

/** Confirms the dialog's choice: closes it and runs the action. */
class CouponConfirmListener(private val action: () -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        action()
    }
}
