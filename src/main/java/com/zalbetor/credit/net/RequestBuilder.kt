package com.zalbetor.credit.net

import androidx.lifecycle.LiveData
import app.core.common.network.buildRequest
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Turns a call of the loan API into a LiveData of its one answer (the call runs off the main thread). */
object RequestBuilder {
    @JvmStatic
    fun <T> build(type: Class<T>, request: () -> BaseResponse<T>): LiveData<BaseResponse<T>> = buildRequest(type, request)
}
