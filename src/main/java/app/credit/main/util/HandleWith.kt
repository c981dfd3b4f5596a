package app.credit.main.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Every value of this live data goes to handler, whoever observes it. */
fun <T> LiveData<T>.handleWith(handler: Observer<in T>) {
    observeForever(handler)
}
