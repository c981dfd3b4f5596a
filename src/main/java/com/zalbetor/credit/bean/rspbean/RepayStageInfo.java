/*
 * Carries the staged-repayment part of a response: the current unpaid amount as text and the list
 * of stage items, set and read with no checks, so either may be null.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class RepayStageInfo {
    private String curr_unpaid_amount;
    private ArrayList<StageItemInfo> list;

    public final String getCurr_unpaid_amount() {
        return this.curr_unpaid_amount;
    }

    public final ArrayList<StageItemInfo> getList() {
        return this.list;
    }

    public final void setCurr_unpaid_amount(String str) {
        this.curr_unpaid_amount = str;
    }

    public final void setList(ArrayList<StageItemInfo> arrayList) {
        this.list = arrayList;
    }
}
