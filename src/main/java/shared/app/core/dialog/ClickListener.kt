package shared.app.core.dialog

import android.view.View
import shared.app.core.guide.DialogActionListener

/** A view click that runs a dialog's action. */
class ClickListener(private val listener: DialogActionListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onAction()
    }
}
