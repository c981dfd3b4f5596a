/*
 * Mutable holder for the inputs to an order calculation: loan, period, stage count and two flags,
 * all as strings that stay null until set.
 */
package com.zalbetor.credit.bean.reqbean;

public final class OrderCalculation {

    private String home_page_flag;

    private String later_confirm_flag;

    private String loan;

    private String period;

    /**
     * Held as a String here, while ConfirmOrderBean and ReqCreateOrder keep stage_num as an int,
     * so callers moving values between them must parse or format it.
     */
    private String stage_num;

    public final String getHome_page_flag() {
        return this.home_page_flag;
    }

    public final String getLater_confirm_flag() {
        return this.later_confirm_flag;
    }

    public final String getLoan() {
        return this.loan;
    }

    public final String getPeriod() {
        return this.period;
    }

    public final String getStage_num() {
        return this.stage_num;
    }

    public final void setHome_page_flag(String home_page_flag) {
        this.home_page_flag = home_page_flag;
    }

    public final void setLater_confirm_flag(String later_confirm_flag) {
        this.later_confirm_flag = later_confirm_flag;
    }

    public final void setLoan(String loan) {
        this.loan = loan;
    }

    public final void setPeriod(String period) {
        this.period = period;
    }

    public final void setStage_num(String stage_num) {
        this.stage_num = stage_num;
    }
}
