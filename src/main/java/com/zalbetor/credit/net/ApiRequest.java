package com.zalbetor.credit.net;

import com.zalbetor.credit.bean.rspbean.BaseResponse;

/** One API call whose answer's data is read as the given type. */
public interface ApiRequest<T> {
    BaseResponse<T> call(Class<T> type) throws Exception;
}
