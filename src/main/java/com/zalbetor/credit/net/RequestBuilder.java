/*
 * Turns an API call into a one-shot Flowable or a LiveData of its BaseResponse. Every form goes
 * through request(Class, ApiRequest), which turns a thrown exception or a null answer into an
 * ERROR_CODE response, so the call itself never ends the stream with an error. The Flowable forms
 * do no scheduling and leave the choice of thread to the subscriber. The LiveData forms start the
 * call on the io scheduler at once and post its single answer. Most other public methods are
 * aliases that delegate to one of these.
 */
package com.zalbetor.credit.net;

import com.zalbetor.credit.bean.rspbean.BaseResponse;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;

/**
 * Turns an API call into a Flowable of its answer. A call that gets no usable answer (no
 * connection, HTTP error, unreadable body) gives a BaseResponse with ERROR_CODE and the reason.
 */
public final class RequestBuilder {
    private RequestBuilder() {
    }

    public static <T> Flowable<BaseResponse<T>> request(Class<T> type, ApiRequest<T> request) {
        // fromCallable runs nothing until subscription, and each new subscription runs the call
        // again and emits one item.
        return Flowable.fromCallable(() -> {
            try {
                BaseResponse<T> response = request.call(type);
                return response != null ? response : new BaseResponse<T>(BaseResponse.ERROR_CODE, "empty answer", null);
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null".
                return new BaseResponse<T>(BaseResponse.ERROR_CODE, String.valueOf(e.getMessage()), null);
            }
        });
    }

    public static <T> Flowable<BaseResponse<T>> requestData(Class<T> type, ApiRequest<T> request) {
        return request(type, request);
    }

    /** Runs the call off the main thread; its answer (as request gives it) is posted to the returned LiveData. */
    public static <T> LiveData<BaseResponse<T>> build(Class<T> type, Function0<BaseResponse<T>> call) {
        MutableLiveData<BaseResponse<T>> result = new MutableLiveData<>();
        // The lambda ignores its type argument. The call starts as soon as build is called,
        // whether or not anything observes the LiveData. postValue is needed because the answer
        // arrives on an io thread.
        request(type, t -> call.invoke()).subscribeOn(Schedulers.io()).subscribe(result::postValue);
        return result;
    }

    public static <T> LiveData<BaseResponse<T>> create(Class<T> type, Function0<BaseResponse<T>> call) {
        return build(type, call);
    }

    public static <T> Flowable<BaseResponse<T>> build(Class<T> type, ApiRequest<T> request) {
        return request(type, request);
    }

    public static <T> LiveData<BaseResponse<T>> build(Class<T> type, java.util.concurrent.Callable<BaseResponse<T>> call) {
        // Checked exceptions are wrapped so the Callable fits Function0. request then catches the
        // wrapper, whose message is the cause's toString, so an IOException("timeout") becomes the
        // msg "java.io.IOException: timeout".
        Function0<BaseResponse<T>> function = () -> {
            try {
                return call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        return build(type, function);
    }

    public static <T> LiveData<BaseResponse<T>> create(Class<T> type, java.util.concurrent.Callable<BaseResponse<T>> call) {
        return build(type, call);
    }

    /**
     * request is overloaded by argument type: ApiRequest gives a Flowable, while Function0 or
     * Callable gives a LiveData.
     */
    public static <T> LiveData<BaseResponse<T>> request(Class<T> type, Function0<BaseResponse<T>> call) {
        return build(type, call);
    }

    public static <T> LiveData<BaseResponse<T>> request(Class<T> type, java.util.concurrent.Callable<BaseResponse<T>> call) {
        return build(type, call);
    }

    public static <T> LiveData<BaseResponse<T>> buildRequest(Class<T> type, Function0<BaseResponse<T>> call) {
        return build(type, call);
    }

    public static <T> LiveData<BaseResponse<T>> buildResponseRequest(Class<T> type, Function0<BaseResponse<T>> call) {
        return build(type, call);
    }

    public static <T> Flowable<BaseResponse<T>> create(Class<T> type, ApiRequest<T> request) {
        return request(type, request);
    }
}
