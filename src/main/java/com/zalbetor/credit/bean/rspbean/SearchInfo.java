/*
 * Abstract base that pairs a settable tag, empty by default, with a match test that each subclass
 * applies to a query.
 */
package com.zalbetor.credit.bean.rspbean;

public abstract class SearchInfo {
    private String tag = "";

    public final String getTag() {
        return this.tag;
    }

    public abstract boolean match(CharSequence query);

    public final void setTag(String tag) {
        this.tag = tag;
    }
}
