/*
 * Adds five string values to CreditBaseinfo: an application id, an expiry time, an fb token, a
 * permissions string and a user id. All start null and are read and written only through plain
 * getters and setters, with no parsing of the expiry or the permissions.
 */
package com.zalbetor.credit.bean.reqbean;

import com.zalbetor.credit.bean.rspbean.CreditBaseinfo;

public final class FbRequsetSdkInfo extends CreditBaseinfo {

    private String application_id;

    /**
     * Kept as a string; no time conversion happens in this class.
     */
    private String exp_time;

    private String fb_token;

    private String permissions;

    private String user_id;

    public final String getApplication_id() {
        return this.application_id;
    }

    public final String getExp_time() {
        return this.exp_time;
    }

    public final String getFb_token() {
        return this.fb_token;
    }

    public final String getPermissions() {
        return this.permissions;
    }

    public final String getUser_id() {
        return this.user_id;
    }

    public final void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public final void setExp_time(String exp_time) {
        this.exp_time = exp_time;
    }

    public final void setFb_token(String fb_token) {
        this.fb_token = fb_token;
    }

    public final void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public final void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
