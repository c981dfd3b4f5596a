package com.zalbetor.credit.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs one API call off the main thread. Its answer, or an ERROR_CODE answer carrying the error's
 * message when the call throws, is posted to the returned LiveData. type is the class of the
 * answer's data.
 */
object RequestBuilder {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun <T> build(type: Class<T>, call: () -> BaseResponse<T>): LiveData<BaseResponse<T>> {
        val result = MutableLiveData<BaseResponse<T>>()
        executor.execute {
            val response = try {
                call()
            } catch (e: Exception) {
                BaseResponse<T>(BaseResponse.ERROR_CODE, e.message, null)
            }
            result.postValue(response)
        }
        return result
    }

    @JvmStatic
    fun <T> create(type: Class<T>, call: () -> BaseResponse<T>): LiveData<BaseResponse<T>> = build(type, call)

    @JvmStatic
    fun <T> request(type: Class<T>, call: () -> BaseResponse<T>): LiveData<BaseResponse<T>> = build(type, call)
}
