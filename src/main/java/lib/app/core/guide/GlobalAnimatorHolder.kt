package lib.app.core.guide

import android.animation.ValueAnimator

/** The home guide's running animation and the view it moves, kept app-wide so a page can stop them. */
object GlobalAnimatorHolder {
    @JvmStatic
    var animator: ValueAnimator? = null

    @JvmStatic
    var floatingView: FloatingView? = null
}
