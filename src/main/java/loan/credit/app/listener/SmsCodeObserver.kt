package loan.credit.app.listener

import android.widget.TextView
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.dialog.CreditNipDialogFragment
import com.zalbetor.credit.user.UserSession

/** The answer to the NIP dialog's code request: the loading ends and the 60 s countdown starts, or the backend's message shows. */
class SmsCodeObserver(private val dialog: CreditNipDialogFragment) : Observer<BaseResponse<*>> {
    override fun onChanged(response: BaseResponse<*>) {
        dialog.notifyLoading(false)
        if (!response.isSuccess()) {
            response.showErrorMsg()
            return
        }
        dialog.view?.findViewById<TextView>(R.id.tv_nip_dialog_nip_input_send_notes)?.setText(R.string.auth_code_sent)
        dialog.mSmsViewModel?.startCountdown(60, UserSession.getPhone())
    }
}
