package app.loan.core.widget

import android.animation.ValueAnimator
import com.zalbetor.credit.view.AliveScannerView

/**
 * Moves the scanner's line: the animated fraction of the view's height becomes the scan start y.
 */
class ScanUpdateListener(private val view: AliveScannerView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.mScanningStartY = (animation.animatedValue as Float) * view.mOutRect.height()
        view.invalidate()
    }
}
