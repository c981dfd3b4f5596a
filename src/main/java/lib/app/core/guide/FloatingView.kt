package lib.app.core.guide

import android.view.View
import android.view.ViewGroup

/** A view shown over a page for a while (the guide's hand), taken off the page when it is hidden. */
class FloatingView(private val view: View) {
    fun removeView() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
