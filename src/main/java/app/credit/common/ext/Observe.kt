package app.credit.common.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** observer gets data's values while owner is alive. */
fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) {
    data.observe(owner, observer)
}
