package app.ui.core

import android.view.View

/** View visibility helpers. */
object ViewExt {
    /** Removes the view from the layout. */
    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }
}
