/*
 * Holds the user profile and loan-state fields shared by account responses, and derives a few
 * display checks from them. It meets the IHomeFragmentJump contract by mapping getLoanLifeTime,
 * getOnRefusedReapplyTime and getOrderClassify onto loan_lifetime, reapply_time and
 * user_order_classify, so those getters always agree with their underscore twins. The defaults
 * matter: status and loan_lifetime start at -1, scene_status at 1, both menu flags at true and
 * reapply_time at an empty string.
 */
package com.zalbetor.credit.bean.rspbean;

import com.zalbetor.credit.bean.FillInInfoProgressImpl;
import com.zalbetor.credit.bean.IHomeFragmentJump;
import com.zalbetor.credit.bean.Login;

public class CommonUserInfo extends FillInInfoProgressImpl implements IHomeFragmentJump {
    private Login.AccountProfileBean account_profile;
    private int amount;
    private int new_msg;
    private String reapply_time;
    private int remaining_days;
    /**
     * Read by isHideMineInfo, where any non-zero value hides the mine info.
     */
    private int user_order_classify;

    private long facial_compare_left_time;
    private FakeConfirmInfo fake_disburse;
    private int google_ads;
    private boolean is_can_edit_profile;
    private boolean is_exist_pwd;
    private boolean is_repeat_loan;
    private int is_show_credit_enhancement;
    private int is_show_live_verify;
    private int last_step;
    private boolean menu_show = true;
    private boolean menu_show_v2 = true;

    /**
     * Starts at -1, and loan_lifetime likewise, so getLoanLifeTime returns -1 until a value is
     * set.
     */
    private int status = -1;
    private int loan_lifetime = -1;

    /**
     * Starts at 1, so isConfirmLoanBefore is true until another value is set.
     */
    private int scene_status = 1;

    /**
     * reapply_time starts empty here, but setReapply_time accepts null, after which both reapply
     * getters return null.
     */
    public CommonUserInfo() {
        this.reapply_time = "";
    }

    public final Login.AccountProfileBean getAccount_profile() {
        return this.account_profile;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final long getFacial_compare_left_time() {
        return this.facial_compare_left_time;
    }

    public final FakeConfirmInfo getFake_disburse() {
        return this.fake_disburse;
    }

    public final int getGoogle_ads() {
        return this.google_ads;
    }

    public final int getLast_step() {
        return this.last_step;
    }


    @Override
    public int getLoanLifeTime() {
        return this.loan_lifetime;
    }

    public final int getLoan_lifetime() {
        return this.loan_lifetime;
    }

    public final boolean getMenu_show() {
        return this.menu_show;
    }

    public final boolean getMenu_show_v2() {
        return this.menu_show_v2;
    }

    public final int getNew_msg() {
        return this.new_msg;
    }

    @Override
    public String getOnRefusedReapplyTime() {
        return this.reapply_time;
    }

    @Override
    public int getOrderClassify() {
        return this.user_order_classify;
    }


    public final String getReapply_time() {
        return this.reapply_time;
    }

    public final int getRemaining_days() {
        return this.remaining_days;
    }

    public final int getScene_status() {
        return this.scene_status;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getUser_order_classify() {
        return this.user_order_classify;
    }

    public final boolean isConfirmLoanBefore() {
        return this.scene_status == 1;
    }

    /**
     * True if the order classify is anything but 0 or the user is on a repeat loan; for example,
     * classify 0 with is_repeat_loan false gives false, and classify 2 gives true.
     */
    public final boolean isHideMineInfo() {
        return this.user_order_classify != 0 || this.is_repeat_loan;
    }

    public final boolean isShowLiveVerify() {
        // Both conditions are needed: is_show_live_verify 1 with facial_compare_left_time 0 gives
        // false, while 1 with 30 gives true.
        return this.is_show_live_verify == 1 && this.facial_compare_left_time > 0;
    }

    /**
     * Only the value 1 counts; 0, 2 or -1 all give false.
     */
    public final boolean isShowRfcNip() {
        return this.is_show_credit_enhancement == 1;
    }

    public final boolean is_can_edit_profile() {
        return this.is_can_edit_profile;
    }

    public final boolean is_exist_pwd() {
        return this.is_exist_pwd;
    }

    public final boolean is_repeat_loan() {
        return this.is_repeat_loan;
    }

    /**
     * Returns the raw int flag, while isShowRfcNip turns the same field into a boolean.
     */
    public final int is_show_credit_enhancement() {
        return this.is_show_credit_enhancement;
    }

    public final int is_show_live_verify() {
        return this.is_show_live_verify;
    }

    public final void setAccount_profile(Login.AccountProfileBean accountProfileBean) {
        this.account_profile = accountProfileBean;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void setFacial_compare_left_time(long facial_compare_left_time) {
        this.facial_compare_left_time = facial_compare_left_time;
    }

    public final void setFake_disburse(FakeConfirmInfo fakeConfirmInfo) {
        this.fake_disburse = fakeConfirmInfo;
    }

    public final void setGoogle_ads(int google_ads) {
        this.google_ads = google_ads;
    }

    public final void setLast_step(int last_step) {
        this.last_step = last_step;
    }

    public final void setLoan_lifetime(int loan_lifetime) {
        this.loan_lifetime = loan_lifetime;
    }

    public final void setMenu_show(boolean menu_show) {
        this.menu_show = menu_show;
    }

    public final void setMenu_show_v2(boolean menu_show_v2) {
        this.menu_show_v2 = menu_show_v2;
    }

    public final void setNew_msg(int new_msg) {
        this.new_msg = new_msg;
    }

    public final void setReapply_time(String reapply_time) {
        this.reapply_time = reapply_time;
    }

    public final void setRemaining_days(int remaining_days) {
        this.remaining_days = remaining_days;
    }

    public final void setScene_status(int scene_status) {
        this.scene_status = scene_status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUser_order_classify(int user_order_classify) {
        this.user_order_classify = user_order_classify;
    }

    public final void set_can_edit_profile(boolean is_can_edit_profile) {
        this.is_can_edit_profile = is_can_edit_profile;
    }

    public final void set_exist_pwd(boolean is_exist_pwd) {
        this.is_exist_pwd = is_exist_pwd;
    }

    public final void set_repeat_loan(boolean is_repeat_loan) {
        this.is_repeat_loan = is_repeat_loan;
    }

    public final void set_show_credit_enhancement(int is_show_credit_enhancement) {
        this.is_show_credit_enhancement = is_show_credit_enhancement;
    }

    public final void set_show_live_verify(int is_show_live_verify) {
        this.is_show_live_verify = is_show_live_verify;
    }
}
