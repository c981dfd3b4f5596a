/*
 * Feature switches for optional extras. isShowAdmob and getAdmob_enable read the same field, and
 * isShowAnswer exposes the question-card flag.
 */
package com.zalbetor.credit.bean.rspbean;

public final class EnhanceInfo {
    /**
     * admob广告支持 true 支持
     */
    private boolean admob_enable;

    /**
     * Read only through getEnable_facebook_mannual; no setter exists here, so it keeps the default
     * false unless set by other means.
     */
    private boolean enable_facebook_mannual;

    /**
     * 是否展示问题卡片
     */
    private boolean is_show_credit_question_card;

    private boolean is_show_matiphone_enhance;

    public final boolean getAdmob_enable() {
        return admob_enable;
    }

    public final boolean getEnable_facebook_mannual() {
        return enable_facebook_mannual;
    }

    /**
     * Same value as getAdmob_enable.
     */
    public final boolean isShowAdmob() {
        return admob_enable;
    }

    /**
     * Reads is_show_credit_question_card, which has no setter in this class.
     */
    public final boolean isShowAnswer() {
        return is_show_credit_question_card;
    }

    public final boolean is_show_matiphone_enhance() {
        return is_show_matiphone_enhance;
    }

    public final void setAdmob_enable(boolean enable) {
        admob_enable = enable;
    }

    public final void set_show_matiphone_enhance(boolean show) {
        is_show_matiphone_enhance = show;
    }


}
