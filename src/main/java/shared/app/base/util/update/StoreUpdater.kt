package shared.app.base.util.update

import android.content.Context
import shared.app.core.dialog.popup.ActionPopupStyle

/** Checks for a new version on the app's store page, which offers the update when there is one. */
class StoreUpdater(private val context: Context) : UpdateManager() {
    override fun check(channel: String, force: Boolean) = ActionPopupStyle.openStore(context)
}
