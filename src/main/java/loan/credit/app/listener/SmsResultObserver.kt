package loan.credit.app.listener

import android.view.View
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.dialog.CreditNipDialogFragment

/** Seconds left before another code may be asked for: the NIP dialog's code buttons wait until 0. */
class SmsResultObserver(private val dialog: CreditNipDialogFragment) : Observer<Int> {
    override fun onChanged(seconds: Int) {
        val waiting = seconds > 0
        dialog.view?.findViewById<View>(R.id.tv_nip_dialog_nip_input_send_notes)?.isEnabled = !waiting
        dialog.view?.findViewById<View>(R.id.b_dialog_nip_idcheck_check_code_action)?.isEnabled = !waiting
    }
}
