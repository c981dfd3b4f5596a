/*
 * Holds an email binding result and turns its status code into display text. showEmailStatus reads
 * string resources through the application context from LoanApplication, so that context must be
 * available when it is called.
 */
package com.zalbetor.credit.bean.rspbean;

import android.content.Context;

import com.zalbetor.credit.LoanApplication;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * class email info
 */
public final class BindEmailInfo extends CreditBaseinfo {
    public static final Companion Companion = new Companion(null);
    /**
     * Email status codes run from 1 to 5 and differ from the phone codes in BindPhoneInfo.
     */
    public static final int NOT_BIND = 1;
    public static final int BINDING = 2;
    public static final int ALREADY_BIND = 3;
    public static final int BIND_ERROR = 4;
    public static final int HAS_BIND_OTHERS = 5;

    private Integer bind_status;
    private String bind_status_desc;
    private String email;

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

    public final String getEmail() {
        return this.email;
    }

    public final void setBind_status(Integer bind_status) {
        this.bind_status = bind_status;
    }

    public final void setBind_status_desc(String bind_status_desc) {
        this.bind_status_desc = bind_status_desc;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    /**
     * A null status, NOT_BIND (1) or any code outside 2 to 5 gives an empty string; for example 3
     * yields the R.string.p2 text.
     */
    public final String showEmailStatus() {
        Context context = LoanApplication.Companion.getAppContext();

        Integer status = this.bind_status;
        // The null check comes first because the comparisons below unbox the Integer and would
        // throw on null; after unboxing they match by value.
        if (status == null) {
            return "";
        } else if (status == BINDING) {
             return context.getString(R.string.p1);
        } else if (status == ALREADY_BIND) {
            return  context.getString(R.string.p2);
        } else if (status == BIND_ERROR) {
            return context.getString(R.string.oz);
        } else if (status == HAS_BIND_OTHERS){
            return  context.getString(R.string.p0);
        }else {
            return "";
        }
    }
}
