package app.credit.core.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Runs block with the data of each successful answer while owner is active; a failed one shows its message. */
fun <T> LiveData<BaseResponse<T>>.observeSuccess(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner) { response ->
        val data = response?.data
        if (response?.isSuccess() == true && data != null) block(data) else response?.showErrorMsg()
    }
}
