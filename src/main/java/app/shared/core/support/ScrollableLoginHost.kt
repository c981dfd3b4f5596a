package app.shared.core.support

import android.view.ViewGroup

/**
 * A page whose content is scrolled up when the soft keyboard would cover its target view (the
 * page's main button), keeping marginBottom dp between them.
 */
interface ScrollableLoginHost {
    val marginBottom: Float

    val scrollView: ViewGroup?

    /** Screen Y of the target's bottom edge. */
    fun getTargetY(): Int

    fun isDestroyViewSoft(): Boolean
}
