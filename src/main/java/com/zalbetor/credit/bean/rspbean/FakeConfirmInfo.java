/*
 * Settings for a confirm page: whether it shows, a countdown value and a loan text. Plain getters
 * and setters with no checks.
 */
package com.zalbetor.credit.bean.rspbean;

public final class FakeConfirmInfo {
    /**
     * <p>页面倒计时</p>
     */
    private long count_down;
    /**
     * The loan value is held as a String, not a number.
     */
    private String loan;
    private boolean is_show_page;

    public final long getCount_down() {
        return count_down;
    }

    public final String getLoan() {
        return loan;
    }

    public final boolean is_show_page() {
        return is_show_page;
    }

    public final void setCount_down(long countDown) {
        count_down = countDown;
    }

    public final void setLoan(String value) {
        loan = value;
    }

    public final void set_show_page(boolean showPage) {
        is_show_page = showPage;
    }


}
