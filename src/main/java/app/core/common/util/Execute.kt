package app.core.common.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Hands the request's answer to callback once, while this screen lives. */
fun <T> LifecycleOwner.execute(request: LiveData<BaseResponse<T>>, callback: (BaseResponse<T>) -> Unit) {
    request.observe(this) { callback(it) }
}
