/*
 * Stored Facebook account data on top of CreditBaseinfo's GET/SET type. The boxed Integer and
 * Boolean fields can be null, so a missing value differs from 0 or false.
 */
package com.zalbetor.credit.bean.rspbean;

/**
 * 存储的fb信息
 */
public final class FacebookInfo extends CreditBaseinfo {

    /**
     * facebook url 标识
     */
    private String fb_home_page_url;

    /**
     * facebook Id 标识
     */
    private String fb_id;

    /**
     * facebook 绑定类型
     */
    private Integer fb_login_method;

    /**
     * facebook 用户名称
     */
    private String fb_user_name;


    /**
     * 是否校验过 标识
     */
    private Boolean verified;

    public final String getFb_home_page_url() {
        return fb_home_page_url;
    }

    public final String getFb_id() {
        return fb_id;
    }

    /**
     * May return null; unboxing it into an int then throws NullPointerException.
     */
    public final Integer getFb_login_method() {
        return fb_login_method;
    }

    public final String getFb_user_name() {
        return fb_user_name;
    }

    /**
     * verified has no setter here and starts as null, so callers must handle null before unboxing.
     */
    public final Boolean getVerified() {
        return verified;
    }

    public final void setFb_home_page_url(String url) {
        fb_home_page_url = url;
    }

    public final void setFb_id(String value) {
        fb_id = value;
    }

    public final void setFb_login_method(Integer method) {
        fb_login_method = method;
    }

    public final void setFb_user_name(String userName) {
        fb_user_name = userName;
    }


}
