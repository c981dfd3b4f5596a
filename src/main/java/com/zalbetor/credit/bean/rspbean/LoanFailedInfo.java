/*
 * Loan failure notice holding text and a visibility flag; getters only.
 */
package com.zalbetor.credit.bean.rspbean;

/**
 * <p>借款失败提示信息</p>
 */
public final class LoanFailedInfo {
    /**
     * 提示文案
     */
    private String content;
    /**
     * 是否展示
     */
    private boolean is_visible;

    public final String getContent() {
        return content;
    }

    /**
     * No setter exists, so is_visible keeps its default false unless set by other means.
     */
    public final boolean is_visible() {
        return is_visible;
    }


}
