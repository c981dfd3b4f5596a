package com.zalbetor.credit.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import java.util.concurrent.Callable

/**
 * Runs one backend request off the main thread and hands its answer to the returned LiveData; a
 * failed call (no answer, bad status) arrives as an error response with the failure's message.
 */
object RequestBuilder {
    @JvmStatic
    fun <T> build(type: Class<T>, request: Callable<BaseResponse<T>>): LiveData<BaseResponse<T>> {
        val data = MutableLiveData<BaseResponse<T>>()
        Thread {
            val response = try {
                request.call()
            } catch (e: Exception) {
                BaseResponse<T>(BaseResponse.ERROR_CODE, e.message, null)
            }
            data.postValue(response)
        }.start()
        return data
    }

    @JvmStatic
    fun <T> create(type: Class<T>, request: Callable<BaseResponse<T>>): LiveData<BaseResponse<T>> = build(type, request)

    @JvmStatic
    fun <T> request(type: Class<T>, request: Callable<BaseResponse<T>>): LiveData<BaseResponse<T>> = build(type, request)
}
