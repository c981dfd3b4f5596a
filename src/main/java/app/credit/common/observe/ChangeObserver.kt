package app.credit.common.observe

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands the first value to onChange and stops observing. */
class ChangeObserver<T>(private val data: LiveData<T>, private val onChange: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        data.removeObserver(this)
        onChange(value)
    }
}
