package com.zalbetor.credit.net;

import com.zalbetor.credit.bean.rspbean.BaseResponse;

/** Receives the data of a successful answer; failed answers go to onFailed. */
public interface DataCallbacks<T> {
    void onData(T data);

    default void onFailed(BaseResponse<?> response) {
    }
}
