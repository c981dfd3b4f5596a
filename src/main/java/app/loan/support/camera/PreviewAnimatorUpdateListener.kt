/*
 * Animator callback that resizes the capture preview on each frame to a square whose side follows
 * the animated value.
 */
package app.loan.support.camera

import android.animation.ValueAnimator
import androidx.appcompat.widget.AppCompatImageView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.camera.BaseCaptureActivity

/** Sizes the capture screen's preview to the animated fraction of width, keeping it square. */
class PreviewAnimatorUpdateListener(private val activity: BaseCaptureActivity, private val width: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val preview = activity.findViewById<AppCompatImageView>(R.id.take_camera_preview)
        // Needs Float values: width 1080 at 0.5 gives 540 px.
        val size = (width * (animation.animatedValue as Float)).toInt()
        val params = preview.layoutParams
        params.width = size
        params.height = size
        // Reassigning the params is what requests the new layout.
        preview.layoutParams = params
    }
}
