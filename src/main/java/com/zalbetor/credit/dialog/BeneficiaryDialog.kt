/*
 * Shows a full-width bottom dialog with two choice views and a close view. Back presses and
 * outside taps are disabled, so these views are the only way out. The aha and aea views dismiss
 * and then report 1 or 2 through the callback set with setClickListener. The br view only
 * dismisses.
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

class BeneficiaryDialog : BaseBottomDialogFragment() {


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

        // Dismiss runs before the callback, so the callback fires while the dialog is already
        // closing and can open another dialog.
        requireView().findViewById<View>(R.id.aha).onJumpListener({
            dismiss()
            callback?.invoke(1)
        })
        requireView().findViewById<View>(R.id.aea).onJumpListener({
            dismiss()
            callback?.invoke(2)
        })
        //关闭按钮
        requireView().findViewById<View>(R.id.br).onJumpListener({
            dismiss()
        })

    }


    /**
     * While null, the choice views still dismiss but report nothing.
     */
    private var callback: ((index: Int) -> Unit)? = null


    fun setClickListener(listener: (index: Int) -> Unit): BeneficiaryDialog {
        callback = listener
        return this
    }

    override fun getLayoutId(): Int = R.layout.c0

}
