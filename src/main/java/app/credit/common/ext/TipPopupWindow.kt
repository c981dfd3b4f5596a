package app.credit.common.ext

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

/** Shows the string resource in a small pop-up under the view; a tap outside closes it. */
fun View.tipPopupWindow(textRes: Int) {
    val text = TextView(context)
    text.setText(textRes)
    text.setPadding(24, 16, 24, 16)
    val popup = PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false)
    popup.isOutsideTouchable = true
    popup.showAsDropDown(this)
}
