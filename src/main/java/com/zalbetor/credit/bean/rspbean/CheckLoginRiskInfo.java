/*
 * Carries the login risk check result along with the inherited server-time fields; need_otp stays
 * false until set.
 */
package com.zalbetor.credit.bean.rspbean;

public final class CheckLoginRiskInfo extends ResultServerTime {
    public CheckLoginRiskInfo(

    ) {
    }

    private boolean need_otp;

    public final boolean getNeed_otp() {
        return this.need_otp;
    }

    public final void setNeed_otp(boolean need_otp) {
        this.need_otp = need_otp;
    }
}
