/*
 * Request holder for creating an order, whose constructor fills in defaults: loan and period "0",
 * coupon_id empty, stage_num 1, and home_page_flag taken from the stored A/B-test setting.
 * is_revolving and need_sign start at 0 and false, and setters may replace any value afterwards.
 */
package com.zalbetor.credit.bean.reqbean;

import app.common.base.prefs.SharedPrefs;

public final class ReqCreateOrder {

    /**
     * Primitive int exposed through is_revolving() and set_revolving(), following Kotlin naming
     * for names that start with "is".
     */
    private int is_revolving;
    private boolean need_sign;

    private String loan = "0";

    private String period = "0";

    private String home_page_flag;

    private String coupon_id;

    private int stage_num;

    public ReqCreateOrder() {
        SharedPrefs sharedPrefs = SharedPrefs.INSTANCE;
        // The group is read once per construction, so a later change to the stored setting affects
        // only requests built after it; a null result also gives "A", because "B".equals(null) is
        // false.
        String abTestConfig = SharedPrefs.getString("key_abtest_config", "A");
        // Only an explicit "B" A/B-test group selects "B"; anything else falls back to "A"
        this.home_page_flag = ("A".equals(abTestConfig) || !"B".equals(abTestConfig)) ? "A" : "B";
        this.coupon_id = "";
        this.stage_num = 1;
    }

    public final String getCoupon_id() {
        return this.coupon_id;
    }

    public final String getHome_page_flag() {
        return this.home_page_flag;
    }

    public final String getLoan() {
        return this.loan;
    }

    public final boolean getNeed_sign() {
        return this.need_sign;
    }

    public final String getPeriod() {
        return this.period;
    }

    public final int getStage_num() {
        return this.stage_num;
    }

    public final int is_revolving() {
        return this.is_revolving;
    }

    public final void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public final void setHome_page_flag(String home_page_flag) {
        this.home_page_flag = home_page_flag;
    }

    public final void setLoan(String loan) {
        this.loan = loan;
    }

    public final void setNeed_sign(boolean need_sign) {
        this.need_sign = need_sign;
    }

    public final void setPeriod(String period) {
        this.period = period;
    }

    public final void setStage_num(int stage_num) {
        this.stage_num = stage_num;
    }

    public final void set_revolving(int is_revolving) {
        this.is_revolving = is_revolving;
    }
}
