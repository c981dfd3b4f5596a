package app.credit.core.ui.home.repeat

import android.content.DialogInterface
import app.common.kit.PermissionManager

/** Told when a dialog shows; for the open-account guide it records the showing. */
class DialogShowListener(private val owner: Any) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        if (owner is PermissionManager) {
            owner.markGuideShown()
        }
    }
}
