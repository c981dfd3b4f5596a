package com.zalbetor.credit.bean.rspbean;

import android.text.TextUtils;
import android.widget.Toast;

import core.common.util.AppSettings;

/**
 * One answer of the loan API: {"code": 0, "msg": "...", "data": ...}. code 0 is success; ERROR_CODE
 * marks a request that got no usable answer (no connection, unreadable body).
 */
public class BaseResponse<T> {
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = -1;
    /** The code of an answer refusing a coupon that can no longer be used. */
    public static final int COUPON_INVALID_CODE = 400301;

    public int code;
    public String msg;
    public T data;

    public BaseResponse() {
    }

    public BaseResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public int getResponseCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResponseMsg() {
        return msg;
    }

    /** The failure message. */
    public String getError() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getResponseData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public boolean isSuccessData() {
        return isSuccess() && data != null;
    }

    /**
     * The API answered with a failure code (a local failure, ERROR_CODE, is not one: the last
     * banner stays).
     */
    public boolean isBannerFailed() {
        return code != SUCCESS_CODE && code != ERROR_CODE;
    }

    public boolean isCouponInvalid() {
        return code == COUPON_INVALID_CODE;
    }

    public void showErrorMsg() {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(AppSettings.companion.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
