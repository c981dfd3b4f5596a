package common.credit.app.module.home.first

import android.view.View
import com.zalbetor.credit.module.home.first.ConfirmProtocolFragment

/** The protocol dialog's confirm button: closes the dialog and tells its listener. */
class ProtocolConfirmClickListener(private val fragment: ConfirmProtocolFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismissAllowingStateLoss()
        fragment.listener?.onConfirm()
    }
}
