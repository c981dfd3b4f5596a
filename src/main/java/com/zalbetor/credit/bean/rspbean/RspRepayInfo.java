package com.zalbetor.credit.bean.rspbean;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class RspRepayInfo extends ResultServerTime {
    private ArrayList<CalculateRepayInfo> loan_step_result;
    private int period;
    private String product_id;

    /**
     * Returns null when loan_step_result was never set. Otherwise the list is handed to CollectionsKt.firstOrNull, which gives its first element or null.
     */
    public final CalculateRepayInfo getFirstRepayInfo() {
        ArrayList<CalculateRepayInfo> arrayList = this.loan_step_result;
        if (arrayList == null) {
            return null;
        }
        return CollectionsKt.firstOrNull(arrayList);
    }

    public final ArrayList<CalculateRepayInfo> getLoan_step_result() {
        return this.loan_step_result;
    }

    public final int getPeriod() {
        return this.period;
    }

    public final String getProduct_id() {
        return this.product_id;
    }

    /**
     * Needs a non-empty product_id and a non-zero period. A null id counts as failure.
     */
    public final boolean isSuccess() {
        String productId = this.product_id;
        return productId != null && productId.length() != 0 && this.period != 0;
    }
}
