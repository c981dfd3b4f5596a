/*
 * Holds app configuration read from a server response: nested setting sections and plain flags.
 * Int codes are turned into booleans by small predicate methods that compare against fixed values;
 * other members are plain getters and setters. The nested sections (A/B test, auth, contact,
 * enhance, payment) have getters but no setters here. No method checks for null.
 */
package com.zalbetor.credit.bean.rspbean;

import com.google.gson.annotations.Expose;

import java.util.List;

public final class ConfigInfo {

    /**
     * Companion has no members and is created only as this static field.
     */
    public static final Companion Companion = new Companion();
    /**
     * Value of is_show_for_third_contact that makes isShowThirdContact return true; any other
     * value, including the default 0, hides it.
     */
    public static final int CONTACT_SHOW = 1;
    private AbTestInfo ab_test;
    private AuthInfo auth;
    private ServiceTel contact;
    private EnhanceInfo enhance;
    private PaymentInfo payment;
    private boolean recruit;
    private boolean input_step_page;


    /**
     * Gson's Expose annotation only has an effect when Gson is built to exclude fields without it;
     * image_mode starts at 1 until set.
     */
    @Expose
    private int image_mode = 1;

    /**
     * Defaults to 2, so isCustomShowZhiChi is true until the setter stores a different channel.
     */
    private int custom_service_channel = 2;
    /**
     * 客服渠道类型，2为智齿
     */
    public final boolean isCustomShowZhiChi() {
        return custom_service_channel == 2;
    }

    /**
     * <p>
     * 复贷降息样式 1 新样式  0 老样式
     * </p>
     */
    private int repeat_loan_style;
    /**
     * True only for 1; 0 and any other code select the old style.
     */
    public final boolean isNewRepeatLoanStyle() {
        return repeat_loan_style == 1;
    }

    /**
     * <p>配置是否展示引流条 </p>
     */
    private int show_diversion;

    /**
     * Only 1 shows the diversion bar; the default 0 hides it.
     */
    public final boolean isShowDiversion() {
        return show_diversion == 1;
    }

    public final boolean getInput_step_page() {
        return input_step_page;
    }

    /**
     *
     * 是否展示第三方数据 is_show_for_third_contact 1展示
     *
     */
    private int is_show_for_third_contact;
    public final boolean isShowThirdContact() {
        return is_show_for_third_contact == CONTACT_SHOW;
    }

    /**
     * 切换到H5路由新H5化路由
     */
    private List<PageRouteInfo> switch_h5_page;

    /**
     * 是否降息
     */
    private boolean is_interest_reduce = true;

    private boolean is_live_chat;

    private boolean is_bank_statement;

    private boolean is_salary_sheet;
    /**
     * 是否开启工资单流程
     */
    private boolean is_salary_sheet_flow;
    /**
     * Reads the same field as is_salary_sheet_flow(), so both always agree.
     */
    public final boolean isSalarySheetFlow() {
        return is_salary_sheet_flow;
    }

    /** Loans may be taken in stages. */
    private boolean is_stage;

    /**
     * is_stage has no setter in this class, and its default is false.
     */
    public final boolean isStageOpen() {
        return is_stage;
    }

    public final AbTestInfo getAb_test() {
        return ab_test;
    }

    public final AuthInfo getAuth() {
        return auth;
    }

    public final ServiceTel getContact() {
        return contact;
    }

    public final int getCustom_service_channel() {
        return custom_service_channel;
    }

    public final EnhanceInfo getEnhance() {
        return enhance;
    }

    public final int getImage_mode() {
        return image_mode;
    }

    public final PaymentInfo getPayment() {
        return payment;
    }

    public final boolean getRecruit() {
        return recruit;
    }

    public final int getRepeat_loan_style() {
        return repeat_loan_style;
    }

    public final int getShow_diversion() {
        return show_diversion;
    }

    public final List<PageRouteInfo> getSwitch_h5_page() {
        return switch_h5_page;
    }

    public final boolean is_bank_statement() {
        return is_bank_statement;
    }

    public final boolean is_interest_reduce() {
        return is_interest_reduce;
    }

    public final boolean is_live_chat() {
        return is_live_chat;
    }

    public final boolean is_salary_sheet() {
        return is_salary_sheet;
    }

    public final boolean is_salary_sheet_flow() {
        return is_salary_sheet_flow;
    }

    /**
     * No range check; any int is stored, and only 2 makes isCustomShowZhiChi true.
     */
    public final void setCustom_service_channel(int channel) {
        custom_service_channel = channel;
    }

    public final void setImage_mode(int mode) {
        image_mode = mode;
    }

    public final void setInput_step_page(boolean newPageShow) {
        input_step_page = newPageShow;
    }

    /**
     * Values other than 0 and 1 are stored as given; isNewRepeatLoanStyle treats every value but 1
     * as the old style.
     */
    public final void setRepeat_loan_style(int style) {
        repeat_loan_style = style;
    }

    public final void setShow_diversion(int diversion) {
        show_diversion = diversion;
    }

    /**
     * Keeps the given list reference, so later changes to that list show through
     * getSwitch_h5_page.
     */
    public final void setSwitch_h5_page(List<PageRouteInfo> pages) {
        switch_h5_page = pages;
    }

    public final void set_bank_statement(boolean bankStatement) {
        is_bank_statement = bankStatement;
    }

    /**
     * The field defaults to true, so interest reduction counts as on until this is called with
     * false.
     */
    public final void set_interest_reduce(boolean interestReduce) {
        is_interest_reduce = interestReduce;
    }

    public final void set_salary_sheet(boolean salarySheet) {
        is_salary_sheet = salarySheet;
    }

    public final void set_salary_sheet_flow(boolean salarySheetFlow) {
        is_salary_sheet_flow = salarySheetFlow;
    }


    public static final class Companion {
        private Companion() {
        }

    }
}
