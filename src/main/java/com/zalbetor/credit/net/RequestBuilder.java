package com.zalbetor.credit.net;

import com.zalbetor.credit.bean.rspbean.BaseResponse;

import androidx.lifecycle.LiveData;

import app.core.common.network.BuildRequestKt;
import io.reactivex.Flowable;
import kotlin.jvm.functions.Function0;

/**
 * Turns an API call into a Flowable of its answer. A call that gets no usable answer (no
 * connection, HTTP error, unreadable body) gives a BaseResponse with ERROR_CODE and the reason.
 */
public final class RequestBuilder {
    private RequestBuilder() {
    }

    public static <T> Flowable<BaseResponse<T>> request(Class<T> type, ApiRequest<T> request) {
        return Flowable.fromCallable(() -> {
            try {
                BaseResponse<T> response = request.call(type);
                return response != null ? response : new BaseResponse<T>(BaseResponse.ERROR_CODE, "empty answer", null);
            } catch (Exception e) {
                return new BaseResponse<T>(BaseResponse.ERROR_CODE, String.valueOf(e.getMessage()), null);
            }
        });
    }

    public static <T> Flowable<BaseResponse<T>> requestData(Class<T> type, ApiRequest<T> request) {
        return request(type, request);
    }

    /** The call's one answer as a LiveData; the call runs off the main thread. */
    public static <T> LiveData<BaseResponse<T>> build(Class<T> type, Function0<BaseResponse<T>> request) {
        return BuildRequestKt.buildRequest(type, request);
    }
}
