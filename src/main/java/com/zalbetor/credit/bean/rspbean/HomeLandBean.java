/*
 * Response wrapper for a list of CountryBean entries; the list is passed by reference and may be
 * null.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class HomeLandBean extends ResultServerTime {
    private ArrayList<CountryBean> list;

    public final ArrayList<CountryBean> getList() {
        return list;
    }

    public final void setList(ArrayList<CountryBean> countries) {
        list = countries;
    }
}
