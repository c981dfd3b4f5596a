package app.shared.core.util

import android.view.View
import lib.core.app.base.setOnSingleClick

/** A click handler that ignores a second tap within half a second. */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) = setOnSingleClick(View.OnClickListener { onClick(it) })
