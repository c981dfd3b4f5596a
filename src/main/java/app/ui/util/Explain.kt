package app.ui.util

import android.view.View
import android.widget.TextView

/** Shows the explanation line. */
fun TextView.explain() {
    visibility = View.VISIBLE
}
