/*
 * Resizes the picture screen's preview as an animator runs.
 */
package core.credit.app.module.alive

import android.animation.ValueAnimator
import androidx.appcompat.widget.AppCompatImageView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.alivebody.AliveBodyPictureActivity

/** Sizes the picture screen's preview to the animated fraction of totalWidth, keeping it square. */
class PreviewUpdateListener(private val activity: AliveBodyPictureActivity, private val totalWidth: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val preview = activity.findViewById<AppCompatImageView>(R.id.ci)
        // The cast needs a float animator; a totalWidth of 800 at value 0.5 gives a 400 by 400
        // preview.
        val size = (totalWidth * (animation.animatedValue as Float)).toInt()
        val params = preview.layoutParams
        params.width = size
        params.height = size
        // Setting layoutParams again makes the view request a new layout with the new size.
        preview.layoutParams = params
    }
}
