package app.core.common.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import java.util.concurrent.Executors

private val requestExecutor = Executors.newCachedThreadPool()

/**
 * Runs the request off the main thread and posts its answer; a request that throws is answered
 * with ERROR_CODE and the exception's message.
 */
fun <T> buildRequest(type: Class<T>, request: () -> BaseResponse<T>): LiveData<BaseResponse<T>> {
    val result = MutableLiveData<BaseResponse<T>>()
    requestExecutor.execute {
        val response = try {
            request()
        } catch (e: Exception) {
            BaseResponse<T>(BaseResponse.ERROR_CODE, e.message, null)
        }
        result.postValue(response)
    }
    return result
}
