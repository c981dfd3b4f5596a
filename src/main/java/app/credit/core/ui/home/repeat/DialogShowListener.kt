package app.credit.core.ui.home.repeat

import android.content.DialogInterface
import app.common.kit.PermissionManager
import com.zalbetor.credit.module.home.repeat.ConfirmOrderFragment

/**
 * Told when a dialog shows; for the open-account guide it records the showing, for the order
 * confirmation it asks whether a code is needed and loads the order's amounts.
 */
class DialogShowListener(private val owner: Any) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        if (owner is PermissionManager) {
            owner.markGuideShown()
        }
        if (owner is ConfirmOrderFragment) {
            owner.requestCode()
            owner.orderInfoStatus = ConfirmOrderFragment.STATUS_LOADING
            owner.orderViewModel.fetchOrderInfo()
        }
    }
}
