package app.shared.core.util

import android.graphics.Rect
import android.view.View

/** Asks the scrolling parents to show this view with paddingTop pixels of room above it. */
fun View.scrollToPosition(paddingTop: Int) {
    requestRectangleOnScreen(Rect(0, -paddingTop, width, height), true)
}
