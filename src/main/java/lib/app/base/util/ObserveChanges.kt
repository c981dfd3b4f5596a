package lib.app.base.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Runs onChange with each value this takes while owner is active (null values are skipped). */
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, onChange: (T) -> Unit) {
    observe(owner, Observer { value -> if (value != null) onChange(value) })
}
