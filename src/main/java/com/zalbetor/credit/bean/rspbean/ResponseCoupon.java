/*
 * A page of coupons with a display tag, a size and an offset string, over the inherited server
 * time.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class ResponseCoupon extends ResultServerTime {
    public static final Companion Companion = new Companion();

    private ArrayList<CouponInfo> list;
    /**
     * 页面展示标记: 0-不存在标记,1-新用户标记,2-老用户标记
     */
    private int show_tag;
    private int size;

    /**
     * Starts as an empty string rather than null; setOffset accepts any value, null included.
     */
    private String offset = "";
    /**
     * The TAG_ constants name show_tag values: 1 and 2 match the new and old user marks in the
     * field note, while 3 and 16 are not listed there.
     */
    public static final int TAG_NEWCOMER_ACTIVITY = 16;

    public static final int TAG_NEW_NOT_CREATE = 3;
    public static final int TAG_NEW_USER = 1;
    public static final int TAG_OLD_USER = 2;

    public final ArrayList<CouponInfo> getList() {
        return this.list;
    }

    public final String getOffset() {
        return this.offset;
    }

    public final int getShow_tag() {
        return this.show_tag;
    }

    public final int getSize() {
        return this.size;
    }

    public final void setOffset(String str) {
        this.offset = str;
    }

    public final void setShow_tag(int show_tag) {
        this.show_tag = show_tag;
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
