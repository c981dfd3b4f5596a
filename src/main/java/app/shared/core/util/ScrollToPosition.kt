package app.shared.core.util

import android.graphics.Rect
import com.zalbetor.credit.view.BaseInfoView

/** Shows the message (a string resource) as the field's error and asks the scrolling parents to show the field. */
fun BaseInfoView.scrollToPosition(messageRes: Int) {
    setError(messageRes, true)
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
}
