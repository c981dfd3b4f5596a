package core.widget.util

import android.view.View

/** Shown when visible is true, gone otherwise. */
fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
