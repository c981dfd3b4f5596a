package app.core.common.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands each value (not null) to block while owner is alive. */
fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer { if (it != null) block(it) })
}
