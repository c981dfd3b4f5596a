/*
 * Back on the protocol dialog closes it and tells its listener cancel, as the cancel button does.
 */
package common.credit.app.module.home.first

import android.content.DialogInterface
import android.view.KeyEvent
import com.zalbetor.credit.module.home.first.ConfirmProtocolFragment

/** Back on the protocol dialog counts as cancel. */
class ProtocolKeyListener(private val fragment: ConfirmProtocolFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the release acts, so a press cancels once; returning true keeps the dialog from
        // handling that key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            fragment.dismissAllowingStateLoss()
            fragment.listener?.cancel()
            return true
        }
        return false
    }
}
