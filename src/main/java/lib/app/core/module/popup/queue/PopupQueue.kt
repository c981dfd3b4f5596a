package lib.app.core.module.popup.queue

import android.app.Dialog
import java.util.LinkedList

/** Popups waiting to be shown on the main screen, one after another. */
object PopupQueue {
    @JvmField
    val pending = LinkedList<Dialog>()
}
