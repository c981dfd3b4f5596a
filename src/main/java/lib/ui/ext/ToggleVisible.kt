package lib.ui.ext

import android.view.View

/** Shows the view when visible is true, else removes it from the layout. */
fun View.toggleVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
