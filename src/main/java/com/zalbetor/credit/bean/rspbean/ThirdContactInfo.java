/*
 * Extends CreditBaseinfo with contact3, its name and an integer relationship code, all stored in
 * plain mutable fields.
 */
package com.zalbetor.credit.bean.rspbean;

public final class ThirdContactInfo extends CreditBaseinfo {
    private String contact3;
    private String contact3_name;
    /**
     * Defaults to 0 when unset, so a relationship code of 0 cannot be told apart from a missing
     * one.
     */
    private int relationship3;

    public final String getContact3() {
        return this.contact3;
    }

    public final String getContact3_name() {
        return this.contact3_name;
    }

    public final int getRelationship3() {
        return this.relationship3;
    }

    public final void setContact3(String contact3) {
        this.contact3 = contact3;
    }

    public final void setContact3_name(String contact3Name) {
        this.contact3_name = contact3Name;
    }

    public final void setRelationship3(int relationship3) {
        this.relationship3 = relationship3;
    }
}
