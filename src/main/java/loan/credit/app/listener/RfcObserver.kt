package loan.credit.app.listener

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.ResultRfcInfo
import com.zalbetor.credit.dialog.CreditNipDialogFragment

/** The RFC answer (null when refused, its message already shown): the loading ends; an accepted RFC sends the NIP typed with it (its answer closes the dialog). */
class RfcObserver(private val dialog: CreditNipDialogFragment) : Observer<ResultRfcInfo?> {
    override fun onChanged(info: ResultRfcInfo?) {
        dialog.notifyLoading(false)
        if (info != null) {
            dialog.mNipViewModel?.uploadNip(CreditNipDialogFragment.DONOTSKIP, dialog.getNipText())
        }
    }
}
