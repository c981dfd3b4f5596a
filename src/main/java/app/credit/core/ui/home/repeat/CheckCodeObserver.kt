/*
 * Reacts to the code-check answer on the order dialog: only a refusal acts, ending the loading
 * state, flagging the dialog's code input and toasting any server message.
 */
package app.credit.core.ui.home.repeat

import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.VeriCode
import com.zalbetor.credit.module.home.repeat.ConfirmOrderFragment
import com.zalbetor.credit.util.showToast
import com.zalbetor.credit.view.CodeEditText

/** A refused code marks the code field; an accepted one is handled by CodeStatusObserver. */
class CheckCodeObserver(private val fragment: ConfirmOrderFragment) : Observer<BaseResponse<VeriCode>> {
    override fun onChanged(response: BaseResponse<VeriCode>?) {
        if (response == null || response.isSuccess) return
        fragment.hideLoading()
        // With no order dialog open, no field is flagged but the message still shows.
        fragment.orderDialog?.findViewById<CodeEditText>(R.id.h3)?.isError(true)
        response.msg?.showToast()
    }
}
