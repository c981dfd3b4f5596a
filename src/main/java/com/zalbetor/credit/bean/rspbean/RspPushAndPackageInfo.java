/*
 * Response model that holds a coupon's amount, title, message, validity and popup flag next to a
 * cleared_order_num code. The two show checks read that code: the value 1 means show the push
 * prompt and the value 2 means show the red package.
 */
package com.zalbetor.credit.bean.rspbean;

public final class RspPushAndPackageInfo extends ResultServerTime {
    private final int cleared_order_num;
    private int coupon_amount;
    private boolean coupon_is_popup;
    private final String coupon_msg;
    private final String coupon_title;
    private final String coupon_valid;

    // Assigned here, not inline, so the getters read the deserialized values.
    public RspPushAndPackageInfo() {
        // Until a response value replaces it, -1 matches neither 1 nor 2, so isShowPush and
        // isShowRedPackage both return false.
        this.cleared_order_num = -1;
        this.coupon_title = "";
        this.coupon_msg = "";
        this.coupon_valid = "";
    }

    public final int getCleared_order_num() {
        return this.cleared_order_num;
    }

    public final int getCoupon_amount() {
        return this.coupon_amount;
    }

    public final boolean getCoupon_is_popup() {
        return this.coupon_is_popup;
    }

    public final String getCoupon_msg() {
        return this.coupon_msg;
    }

    public final String getCoupon_title() {
        return this.coupon_title;
    }

    public final String getCoupon_valid() {
        return this.coupon_valid;
    }

    public final boolean isShowPush() {
        return this.cleared_order_num == 1;
    }

    public final boolean isShowRedPackage() {
        return this.cleared_order_num == 2;
    }
}
