package com.zalbetor.credit.net;

import com.zalbetor.credit.bean.rspbean.BaseResponse;

import io.reactivex.Flowable;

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

    public static <T> Flowable<BaseResponse<T>> build(Class<T> type, ApiRequest<T> request) {
        return request(type, request);
    }

    public static <T> Flowable<BaseResponse<T>> create(Class<T> type, ApiRequest<T> request) {
        return request(type, request);
    }
}
