/*
 * Carries a bank list on top of the inherited server-time fields. The list stays null until set,
 * and getBank_list returns the stored list itself.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

/**
 * bank list
 */
public final class BankList extends ResultServerTime {
    private ArrayList<BankInfo> bank_list;

    public final ArrayList<BankInfo> getBank_list() {
        return this.bank_list;
    }

    public final void setBank_list(ArrayList<BankInfo> bank_list) {
        this.bank_list = bank_list;
    }
}
