package app.shared.core.support

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import app.widget.util.DensityUtils

/**
 * Follows the window's visible height: when the keyboard shrinks it so that it covers the host's
 * target, the scroll view is scrolled up by the covered part; when it grows again, back to 0.
 */
class KeyboardPanHelper(host: Fragment) {
    var fragment: Fragment? = host

    var animator: ValueAnimator? = null

    /** The visible frame height last seen. */
    var visibleHeight = 0

    val scrollY: Int
        get() = getScrollView()?.scrollY ?: 0

    fun getScrollView(): ViewGroup? = (fragment as? ScrollableLoginHost)?.scrollView

    val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onLayout() }

    private fun onLayout() {
        val host = fragment as? ScrollableLoginHost ?: return
        val activity = fragment?.activity ?: return
        if (host.isDestroyViewSoft()) {
            return
        }
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        if (rect.height() == visibleHeight) {
            return
        }
        val grew = rect.height() > visibleHeight
        visibleHeight = rect.height()
        val covered = host.getTargetY() + DensityUtils.dpToPx(host.marginBottom) - rect.bottom
        if (grew) {
            scrollTo(scrollY, 0, 300)
        } else if (covered > 0) {
            scrollTo(scrollY, scrollY + covered, 300)
        }
    }

    fun scrollTo(from: Int, to: Int, duration: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            addUpdateListener { getScrollView()?.scrollTo(0, it.animatedValue as Int) }
            start()
        }
    }
}
