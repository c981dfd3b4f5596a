package lib.app.core.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes without a lifecycle and hands the observer back for the caller to remove. */
fun <T> observeForever(data: LiveData<T>, observer: Observer<T>): Observer<T> {
    data.observeForever(observer)
    return observer
}
