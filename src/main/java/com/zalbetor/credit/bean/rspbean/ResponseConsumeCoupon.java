/*
 * Result of using a coupon, telling whether the loan is now cleared.
 */
package com.zalbetor.credit.bean.rspbean;

public final class ResponseConsumeCoupon extends ResultServerTime {
    //是否结清 0-未结清,1-已结清
    private int is_cleared;

    public final int is_cleared() {
        return this.is_cleared;
    }

    /**
     * Only 1 counts as cleared; 0 or any other number gives false.
     */
    public final boolean isCleard() {
        return this.is_cleared == 1;
    }

    public final void set_cleared(int is_cleared) {
        this.is_cleared = is_cleared;
    }
}
