/*
 * Splash image response that holds an on/off flag and an image URL.
 */
package com.zalbetor.credit.bean.rspbean;

import com.google.gson.annotations.SerializedName;

public final class SplashImgBean extends ResultServerTime {
    @SerializedName("switch")
    private boolean switch_;
    private String splash_url = "";

    public final String getSplash_url() {
        return this.splash_url;
    }

    public final boolean getSwitch() {
        return this.switch_;
    }

    public final void setSplash_url(String splashUrl) {
        this.splash_url = splashUrl;
    }

    public final void setSwitch(boolean enabled) {
        this.switch_ = enabled;
    }
}
