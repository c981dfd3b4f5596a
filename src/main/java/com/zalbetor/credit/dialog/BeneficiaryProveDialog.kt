/*
 * Shows a full-width bottom dialog that cannot be cancelled by back or outside taps and has no
 * separate close view, so one of three views must be chosen. The aj8, aj7 and aea views each
 * dismiss and then pass 3, 4 or 5 to the callback set with setListener.
 */
package com.zalbetor.credit.dialog

import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.zalbetor.credit.base.BaseBottomDialogFragment
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import lib.core.common.view.onJumpListener
import lib.ui.common.screenWidth

class BeneficiaryProveDialog : BaseBottomDialogFragment() {


    /**
     * The codes 3, 4 and 5 do not overlap BeneficiaryDialog's 1 and 2, so a single handler can
     * tell the two dialogs apart.
     */
    private var callback: ((index: Int) -> Unit)? = null

    override fun getSize(windowManager: WindowManager): Point {
        val size = super.getSize(windowManager)
        size.x = supportContext.screenWidth()
        return size
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 对话框不可以通过返回、点击空白退出
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        requireView().findViewById<View>(R.id.aj8).onJumpListener({
            dismiss()
            callback?.invoke(3)
        })
        requireView().findViewById<View>(R.id.aj7).onJumpListener({
            dismiss()
            callback?.invoke(4)
        })
        // The aea id maps to 5 here but to 2 in BeneficiaryDialog, because each layout wires its
        // own listener.
        requireView().findViewById<View>(R.id.aea).onJumpListener({
            dismiss()
            callback?.invoke(5)
        })

    }


    /**
     * Returns this for chaining. A null callback still lets every choice dismiss the dialog.
     */
    fun setListener(listener: (index: Int) -> Unit): BeneficiaryProveDialog {
        callback = listener
        return this
    }

    override fun getLayoutId(): Int = R.layout.c1

}
