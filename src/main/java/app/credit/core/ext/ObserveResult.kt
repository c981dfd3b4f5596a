package app.credit.core.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Runs block with each answer this live data receives while owner is active. */
fun <T> LiveData<BaseResponse<T>>.observeResult(owner: LifecycleOwner, block: (BaseResponse<T>) -> Unit) {
    observe(owner) { if (it != null) block(it) }
}
