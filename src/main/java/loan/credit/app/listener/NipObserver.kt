package loan.credit.app.listener

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.dialog.CreditNipDialogFragment

/** The NIP answer: the loading ends; an accepted NIP closes the dialog, a refused one shows the backend's message. */
class NipObserver(private val dialog: CreditNipDialogFragment) : Observer<BaseResponse<*>> {
    override fun onChanged(response: BaseResponse<*>) {
        dialog.notifyLoading(false)
        if (response.isSuccess()) {
            dialog.dismissAllowingStateLoss()
        } else {
            response.showErrorMsg()
        }
    }
}
