/*
 * Result of a Facebook SDK check on top of CreditBaseinfo: user id, expiry time and a verified
 * flag.
 */
package com.zalbetor.credit.bean.rspbean;

public final class FbReponseSdkInfo extends CreditBaseinfo {
    private long exp_time;
    private String user_id;
    /**
     * Boxed but starts as false; setVerified(null) makes it null, and unboxing then throws
     * NullPointerException.
     */
    private Boolean verified = false;

    public final long getExp_time() {
        return exp_time;
    }

    public final String getUser_id() {
        return user_id;
    }

    public final Boolean getVerified() {
        return verified;
    }

    public final void setExp_time(long expTime) {
        exp_time = expTime;
    }

    public final void setUser_id(String userId) {
        user_id = userId;
    }

    public final void setVerified(Boolean value) {
        verified = value;
    }
}
