package app.shared.core.support

import android.view.View

/** Starts following the keyboard: registers the helper's layout listener on the scroll view. */
class KeyboardAdjustRunnable(private val helper: KeyboardPanHelper, private val scrollView: View) : Runnable {
    override fun run() {
        if (helper.fragment == null) {
            return
        }
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(helper.onGlobalLayoutListener)
    }
}
