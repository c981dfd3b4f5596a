package app.credit.core.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Runs block with each answer this live data receives while owner is active. */
fun <T> LiveData<BaseResponse<T>>.observeResult(owner: LifecycleOwner, block: (BaseResponse<T>) -> Unit) {
    observe(owner) { if (it != null) block(it) }
}

/** Hands each value of data to observer while this owner is active. */
fun <T> LifecycleOwner.observeResult(data: LiveData<T>, observer: Observer<in T>) {
    data.observe(this, observer)
}
