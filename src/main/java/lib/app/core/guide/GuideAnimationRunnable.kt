/*
 * Slides the guide hand once across the seekbar over 1.5 s, then runs listener. The animator and
 * the hand go into GlobalAnimatorHolder so another page can stop them.
 */
package lib.app.core.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.Fragment
import com.zalbetor.credit.view.seekbar.LoanSeekBar

/**
 * The home guide: the hand (gesture) slides along the seekbar once, then listener runs. Nothing
 * happens when the page's view is gone.
 */
class GuideAnimationRunnable(
    private val fragment: Fragment,
    private val listener: Runnable,
    private val gesture: View,
    private val seekbar: LoanSeekBar?
) : Runnable {
    override fun run() {
        // Skipping the animation still runs listener, so whatever follows the guide happens
        // anyway.
        if (fragment.view == null || seekbar == null) {
            listener.run()
            return
        }
        gesture.visibility = View.VISIBLE
        GlobalAnimatorHolder.floatingView = FloatingView(gesture)
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500)
        animator.addUpdateListener {
            // At fraction 0.5 on a 600 px seekbar, the hand sits 300 px to the right.
            gesture.translationX = seekbar.width * (it.animatedValue as Float)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // This is also called when the animator is cancelled, so listener runs then too.
            override fun onAnimationEnd(animation: Animator) {
                GlobalAnimatorHolder.animator = null
                listener.run()
            }
        })
        GlobalAnimatorHolder.animator = animator
        animator.start()
    }
}
