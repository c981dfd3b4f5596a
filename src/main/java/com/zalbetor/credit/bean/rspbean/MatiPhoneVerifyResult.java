/*
 * Wraps a phone verification outcome, an int result and a message, inside a ResultServerTime
 * response. isSuccess compares result with SUCCESS.
 */
package com.zalbetor.credit.bean.rspbean;

public final class MatiPhoneVerifyResult extends ResultServerTime {
    public static final Companion Companion = new Companion();
    private int result;
    private String msg;

    public static final class Companion {
        private Companion() {
        }
    }

    public static final int SUCCESS = 0;

    /**
     * An unset result also counts as success.
     */
    public final boolean isSuccess() {
        // Any nonzero result, such as 1 or -1, counts as failure.
        return result == SUCCESS;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final int getResult() {
        return result;
    }

    public final void setResult(int result) {
        this.result = result;
    }
}
