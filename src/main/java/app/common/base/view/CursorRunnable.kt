package app.common.base.view

import app.concurrent.handler.HandlerHolder
import com.zalbetor.credit.view.CodeEditText

/**
 * Blinks the CodeEditText cursor: each run flips the blink phase, redraws and runs again after
 * 500 ms until the view removes it on detach.
 */
class CursorRunnable(private val view: CodeEditText) : Runnable {
    override fun run() {
        view.isCursorShowing = !view.isCursorShowing
        view.postInvalidate()
        HandlerHolder.handler.postDelayed(this, 500L)
    }
}
