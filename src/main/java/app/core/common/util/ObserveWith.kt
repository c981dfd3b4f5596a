/*
 * Receiver-first shortcut that passes owner and observer straight to LiveData.observe.
 */
package app.core.common.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, observer: Observer<in T>) {
    observe(owner, observer)
}
