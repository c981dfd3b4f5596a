package app.credit.core.ui.home.repeat

import androidx.lifecycle.Observer
import com.zalbetor.credit.module.home.repeat.ConfirmOrderFragment

/** Once the code is accepted the order is confirmed, as the confirm button does without a code. */
class CodeStatusObserver(private val fragment: ConfirmOrderFragment) : Observer<Boolean> {
    override fun onChanged(accepted: Boolean?) {
        if (accepted == true) {
            fragment.orderDialog?.onConfirm?.invoke()
        }
    }
}
