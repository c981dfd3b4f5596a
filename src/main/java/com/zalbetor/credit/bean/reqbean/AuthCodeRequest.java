/*
 * Request body that asks for an SMS code: it pairs a mobile number with one of the SMSTYPE string
 * codes, and both fields start as empty strings rather than null.
 */
package com.zalbetor.credit.bean.reqbean;

import com.google.gson.annotations.Expose;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuthCodeRequest {

    @Expose
    private String mobile;

    @Expose
    private String sms_type;

    public static final Companion Companion = new Companion(null);

    public static final String SMSTYPE_REGISTER = "7";

    public static final String SMSTYPE_LOGIN = "8";

    public static final String SMSTYPE_RECOVER = "14";

    public static final String SMSTYPE_COMPLEX = "4";

    public static final String SMSTYPE_CONFIRM_ORDER_OTP_VERIFY = "119";

    public static final String SMSTYPE_NIP_VERIFY = "33";

    public static final String SMSTYPE_NIP_INFO = "34";

    public static final String SMSTYPE_OTP_VERIFY = "35";

    public AuthCodeRequest() {
        this.mobile = "";
        this.sms_type = "";
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getSms_type() {
        return this.sms_type;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }

    /**
     * The blanks are assigned first and then overwritten, so passing null here leaves that field
     * null.
     */
    public AuthCodeRequest(String mobile, String sms_type) {
        this.mobile = "";
        this.sms_type = "";
        this.mobile = mobile;
        this.sms_type = sms_type;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
