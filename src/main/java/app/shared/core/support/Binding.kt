/*
 * Wiring helpers for pages: click and LiveData binding, and a 60-second countdown that ticks once
 * a second; the timer comes back already started, for the caller to cancel.
 */
package app.shared.core.support

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun bindClick(view: View, listener: View.OnClickListener) {
    view.setOnClickListener(listener)
}

fun <T> bindObserver(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) {
    data.observe(owner, observer)
}

/** A 60 second countdown on a button: onTick gets the seconds left, onFinish runs at the end. */
fun runCountDown(button: TextView, onTick: (TextView, Int) -> Unit, onFinish: () -> Unit): CountDownTimer {
    val tick = onTick
    val finish = onFinish
    return object : CountDownTimer(60_000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up so the label counts 60 down to 1: 59,990 ms left gives (59,990 + 999) /
            // 1000 = 60, and 400 ms gives 1, so 0 is never shown before onFinish.
            tick(button, ((millisUntilFinished + 999) / 1000).toInt())
        }

        override fun onFinish() {
            finish()
        }
    }.start()
}
