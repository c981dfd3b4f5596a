package com.zalbetor.credit.net;

import com.zalbetor.credit.bean.rspbean.BaseResponse;

/** Receives every answer, successful or not. */
public interface ResponseCallbacks<T> {
    void onResponse(BaseResponse<T> response);
}
