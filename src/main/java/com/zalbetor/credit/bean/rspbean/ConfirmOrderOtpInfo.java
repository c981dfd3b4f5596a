/*
 * Response that says whether an OTP is still in its valid period; both getters return that one
 * flag.
 */
package com.zalbetor.credit.bean.rspbean;

public final class ConfirmOrderOtpInfo extends ResultServerTime {

    public static final Companion Companion = new Companion();

    /**
     * Request source code 1001; nothing in this class reads it.
     */
    public static final int REQUEST_OTP_FROM_TYPE_REPEAT = 1001;
    /**
     * <p>是否在有效期内</p>
     */
    private boolean in_valid_period;

    public final boolean getIn_valid_period() {
        return this.in_valid_period;
    }

    /**
     * Returns in_valid_period unchanged, the same value as getIn_valid_period.
     */
    public final boolean needVerifyCode() {
        return this.in_valid_period;
    }


    public static final class Companion {
        private Companion() {
        }

    }
}
