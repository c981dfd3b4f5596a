/*
 * Holds a phone binding result and maps its status code to display text through string resources
 * fetched via the LoanApplication context.
 */
package com.zalbetor.credit.bean.rspbean;

import android.content.Context;

import com.zalbetor.credit.LoanApplication;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BindPhoneInfo extends CreditBaseinfo{
    public static final Companion Companion = new Companion(null);

    private Integer bind_status;

    /**
     * Phone codes give 2 for bound and 3 for an error, unlike the email codes, where 3 is bound
     * and 4 is an error.
     */
    public final static int NOT_BIND = 1;
    public final static int ALREADY_BIND = 2;
    public final static int BIND_ERROR = 3;
    public final static int BINDING = 4;

    private String bind_status_desc;

    private String telephone;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final Integer getBind_status() {
        return this.bind_status;
    }

    public final String getBind_status_desc() {
        return this.bind_status_desc;
    }

    public final String getTelephone() {
        return this.telephone;
    }

    public final void setBind_status(Integer bind_status) {
        this.bind_status = bind_status;
    }

    public final void setBind_status_desc(String bind_status_desc) {
        this.bind_status_desc = bind_status_desc;
    }

    public final void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Only ALREADY_BIND (2) and BIND_ERROR (3) produce text; null, NOT_BIND, BINDING (4) and
     * unknown codes all give an empty string.
     */
    public final String showPhoneBindStatus() {
        Context context = LoanApplication.Companion.getAppContext();

        Integer status = this.bind_status;
        // Checked first because the comparisons below unbox the Integer and would throw on null.
        if (status == null) {
            return "";
        } else if (status == ALREADY_BIND) {
            return context.getString(R.string.un);
        } else if (status != BIND_ERROR) {
            return "";
        } else {
            return  context.getString(R.string.um);
        }

    }
}
