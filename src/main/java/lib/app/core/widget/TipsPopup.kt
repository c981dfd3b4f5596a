package lib.app.core.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A tip shown in a pop-up with an arrow towards what it explains. The pop-up is nearly as wide as
 * the screen; callers place the arrow (arrowWidth wide) at least minMargin from its start.
 */
class TipsPopup(context: Context, layoutRes: Int) {
    val tipsView: View = LayoutInflater.from(context).inflate(layoutRes, null)

    private val density = context.resources.displayMetrics.density

    val popupWidth: Int = context.resources.displayMetrics.widthPixels - (32 * density).toInt()

    val arrowWidth: Int = (16 * density).toInt()

    val minMargin: Int = (16 * density).toInt()

    val popupWindow = PopupWindow(tipsView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        isOutsideTouchable = true
    }
}
