/*
 * Abstract base for account-number entry views that sit in a FrameLayout. The views share three
 * pieces of state: a bank name, a stored account number and an edit listener. Subclasses inflate
 * their own field and supply validation, error display, and reading and writing of LoanMethodInfo.
 * The stored number lets a subclass keep typed text across a detach and a later attach.
 */
package com.zalbetor.credit.view.method;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalbetor.credit.bean.rspbean.LoanMethodInfo;
import com.zalbetor.credit.view.BaseInfoView;

import core.app.base.widget.method.MethodViewHost;

public abstract class AbsMethodView extends FrameLayout implements MethodViewHost {
    /**
     * Read by MethodClabeView to fill its prefix mismatch message; starts as an empty string.
     */
    private String mBankName = "";
    /**
     * Written on detach and read back on attach by the subclasses shown, so typed text survives
     * the view leaving the window.
     */
    private String mBankNo = "";
    private LoanMethodView.MethodEditListener listener;

    public final LoanMethodView.MethodEditListener getListener() {
        return this.listener;
    }

    public final String getMBankName() {
        return this.mBankName;
    }

    public final String getMBankNo() {
        return this.mBankNo;
    }

    /**
     * Writes the same field as setMBankName, so either setter can be used.
     */
    public final void setBankName(String bankName) {
        this.mBankName = bankName;
    }

    public final void setListener(LoanMethodView.MethodEditListener methodEditListener) {
        this.listener = methodEditListener;
    }

    public final void setMBankName(String bankName) {
        this.mBankName = bankName;
    }

    public final void setMBankNo(String bankNo) {
        this.mBankNo = bankNo;
    }

    /**
     * Writes the same field as setListener; the last call of either one wins.
     */
    public final void setOnEditChangeListener(LoanMethodView.MethodEditListener listener) {
        this.listener = listener;
    }

    public AbsMethodView(Context context) {
        super(context);
    }

    public AbsMethodView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AbsMethodView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void _$_clearFindViewByIdCache() {
    }

    public abstract boolean checkInvalid();

    public abstract int getBankNoLength();

    public abstract BaseInfoView getBankNoView();

    public abstract int getMethod();

    public abstract void getMethodInfo(LoanMethodInfo loanMethodInfo);

    public abstract boolean isEmpty();

    public abstract void setBankNo(String bankNo);

    /**
     * Does nothing by default. MethodClabeView overrides it, while MethodBankNoView keeps this
     * no-op.
     */
    public void setBankPrefix(String bank_prefix) {
    }

    public abstract void setError(int errorRes);

    public abstract void setMethodInfo(LoanMethodInfo loanMethodInfo);
}
