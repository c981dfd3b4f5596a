package com.zalbetor.credit.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import modules.loan.common.ThreadPool

/**
 * Turns a backend call into a request: the call runs on the app's background pool and its answer
 * (or, when it fails, an answer with BaseResponse.ERROR_CODE and the failure's message) is posted
 * to the returned live value. type names the answer's data class.
 */
object RequestBuilder {
    @JvmStatic
    fun <T> build(type: Class<T>, call: () -> BaseResponse<T>): LiveData<BaseResponse<T>> {
        val result = MutableLiveData<BaseResponse<T>>()
        ThreadPool.executor.execute {
            val answer: BaseResponse<T> = try {
                call() ?: BaseResponse<T>(BaseResponse.ERROR_CODE, "", null)
            } catch (e: Exception) {
                BaseResponse<T>(BaseResponse.ERROR_CODE, e.message, null)
            }
            result.postValue(answer)
        }
        return result
    }

    @JvmStatic
    fun <T> create(type: Class<T>, call: () -> BaseResponse<T>): LiveData<BaseResponse<T>> = build(type, call)

    @JvmStatic
    fun <T> buildRequest(type: Class<T>, call: () -> BaseResponse<T>): LiveData<BaseResponse<T>> = build(type, call)

    @JvmStatic
    fun <T> buildResponseRequest(type: Class<T>, call: () -> BaseResponse<T>): LiveData<BaseResponse<T>> = build(type, call)
}
