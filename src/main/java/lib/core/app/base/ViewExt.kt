package lib.core.app.base

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

private const val SINGLE_CLICK_GAP = 500L

/** A click listener that ignores a second tap within half a second. */
fun View.setOnSingleClick(listener: View.OnClickListener) {
    var last = -SINGLE_CLICK_GAP // the first tap always passes, however soon after boot
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= SINGLE_CLICK_GAP) {
            last = now
            listener.onClick(v)
        }
    }
}

/** Observes an event channel for good; the caller removes the returned observer. */
fun <T> MutableLiveData<T>.subscribe(onEvent: (T) -> Unit): Observer<T> {
    val observer = Observer<T> { if (it != null) onEvent(it) }
    observeForever(observer)
    return observer
}
