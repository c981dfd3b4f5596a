package shared.base.app.dialog

import android.app.Dialog
import android.content.Context
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Says a request failed; its button (mu) retries. */
class ErrorHintDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.repeat_error_hint)
    }
}
