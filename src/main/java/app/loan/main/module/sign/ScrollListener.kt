/*
 * Turns the scroll offset into one alpha value shared by the toolbar background and the
 * FakeStatusBar view.
 */
package app.loan.main.module.sign

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.sign.SignRewardActivity
import com.zalbetor.credit.view.FakeStatusBar

/**
 * Fades the toolbar and the status bar in from transparent to endColor over the toolbar's height
 * of scrolling.
 */
class ScrollListener(private val activity: SignRewardActivity, private val endColor: Int) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val toolbar = activity.findViewById<Toolbar>(R.id.a71)
        // Floored at 1 so a toolbar not yet laid out (height 0) cannot divide by zero.
        val height = toolbar.height.coerceAtLeast(1)
        // Clamped offset scaled to 0..255: with a 200 px toolbar, scrollY 50 gives 63, and 300
        // gives 255.
        val alpha = (scrollY.coerceIn(0, height) * 255) / height
        toolbar.background?.alpha = alpha
        activity.findViewById<FakeStatusBar>(R.id.oe)?.setBackgroundColor(ColorUtils.setAlphaComponent(endColor, alpha))
    }
}
