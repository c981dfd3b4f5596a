/*
 * Entry view for a 16-character bank account number, built on AbsMethodView. Each constructor
 * inflates layout h8, applies the bank number input filter to the inner EditText, and hooks focus
 * and text listeners that forward events to the listener held by the base class. Validation,
 * reading into LoanMethodInfo and filling from it all go through the BaseInfoView with id eg,
 * looked up again on each call. The typed text is copied to mBankNo on detach and written back on
 * attach, so it survives the view being removed and re-added.
 */
package com.zalbetor.credit.view.method;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.zalbetor.credit.bean.rspbean.LoanMethodInfo;
import com.zalbetor.credit.view.BaseInfoView;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.utils.ViewStateUtils;
import core.app.base.text.InputFormatter;
import com.zalbetor.credit.util.ViewUtils;

import kotlin.text.StringsKt;

public final class MethodBankNoView extends AbsMethodView {
    /**
     * Exact length that checkInvalid requires and that getBankNoLength reports; every constructor
     * sets it to 16.
     */
    private final int BANKNO_LENGTH;

    public MethodBankNoView(Context context) {
        super(context);
        this.BANKNO_LENGTH = 16;
        // The lambda passes this view to the static handler so the handler can reach the listener.
        // It is attached only after the field has been inflated.
        View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> onBankNoFocusChanged(this, view, hasFocus);
        // Inflation must come first, because every findViewById below returns null until layout h8
        // is inside this view.
        View.inflate(getContext(), R.layout.h8, this);
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
        if (!(baseInfoView == null || baseInfoView.getEditView() == null)) {
            ViewStateUtils.setFilter(baseInfoView.getEditView(), ViewStateUtils.BANK_NO_FILTER);
        }
        BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.eg);
        EditText editView = baseInfoView2 == null ? null : baseInfoView2.getEditView();
        if (editView != null) {
            editView.setOnFocusChangeListener(onFocusChangeListener);
        }
        BaseInfoView baseInfoView3 = (BaseInfoView) findViewById(R.id.eg);
        if (baseInfoView3 != null) {
            EditText editView2 = baseInfoView3.getEditView();
            if (editView2 != null) {
                // Each text change in the field notifies the listener so the host can react.
                // Nothing happens while no listener is set.
                editView2.addTextChangedListener(new InputFormatter.SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        LoanMethodView.MethodEditListener listener = MethodBankNoView.this.getListener();
                        if (listener != null) {
                            listener.onEditChangeListener();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports an edit event only when the field loses focus while holding text; gaining focus, or
     * leaving the field empty, sends nothing. The id eg and the event code go to the listener as
     * they are.
     */
    private static final void onBankNoFocusChanged(MethodBankNoView methodBankNoView, View view, boolean hasFocus) {
        if (!hasFocus && (view instanceof EditText)) {
            CharSequence text = ((EditText) view).getText();
            if (text != null && text.length() != 0) {
                LoanMethodView.MethodEditListener listener = methodBankNoView.getListener();
                if (listener != null) {
                    listener.editEvent(R.id.eg, "1034-3");
                }
            }
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public boolean checkInvalid() {
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
        // The length must match exactly: 15 or 17 characters both fail, and the error R.string.bk
        // is shown on the field before false is returned.
        boolean valid = ViewStateUtils.getText(baseInfoView).length() == this.BANKNO_LENGTH;
        if (!valid) {
            BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.eg);
            if (baseInfoView2 != null) {
                ViewUtils.showError(baseInfoView2, R.string.bk, false, 2, null);
            }
        }
        return valid;
    }

    @Override
    public int getBankNoLength() {
        return this.BANKNO_LENGTH;
    }

    @Override
    public BaseInfoView getBankNoView() {
        return findViewById(R.id.eg);
    }

    /**
     * Method code for this form; MethodClabeView returns 1, so the host can tell the two apart.
     */
    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public void getMethodInfo(LoanMethodInfo loanMethodInfo) {
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
        // Copies the field text as it is, without trimming, into bank_no.
        loanMethodInfo.setBank_no(ViewStateUtils.getText(baseInfoView));
    }

    @Override
    public boolean isEmpty() {
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
        // Whitespace is trimmed first, so a field holding only spaces counts as empty.
        return StringsKt.trim(ViewStateUtils.getText(baseInfoView)).toString().length() == 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the text saved by onDetachedFromWindow, but only when ViewUtils.hasValue
        // accepts it, so an empty saved value leaves the field as it is.
        if (ViewUtils.hasValue(getMBankNo())) {
            BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
            if (baseInfoView != null) {
                baseInfoView.setViewText(getMBankNo());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
        // Saves the current text into the base class field so a later attach can put it back.
        setMBankNo(ViewStateUtils.getText(baseInfoView));
    }

    @Override
    public void setBankNo(String bankNo) {
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
        if (baseInfoView != null) {
            // Null is turned into an empty string, so the field is cleared rather than handed
            // null.
            baseInfoView.setViewText(bankNo == null ? "" : bankNo);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
        if (baseInfoView != null) {
            ViewUtils.setViewEnabled(baseInfoView, enabled, 0, 2, null);
        }
    }

    @Override
    public void setError(int errorRes) {
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
        if (baseInfoView != null) {
            ViewUtils.showError(baseInfoView, errorRes, false, 2, null);
        }
    }

    @Override
    public void setMethodInfo(LoanMethodInfo loanMethodInfo) {
        // When the info asks for a hidden number, both the raw number and the value from
        // getHideBankNo go to setViewText; otherwise only the raw number is set. A null number
        // becomes an empty string in both branches.
        if (loanMethodInfo.isHideBankNo()) {
            BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
            if (baseInfoView != null) {
                String bank_no = loanMethodInfo.getBank_no();
                if (bank_no == null) {
                    bank_no = "";
                }
                baseInfoView.setViewText(bank_no, loanMethodInfo.getHideBankNo());
                return;
            }
            return;
        }
        BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.eg);
        if (baseInfoView2 != null) {
            String bank_no2 = loanMethodInfo.getBank_no();
            if (bank_no2 == null) {
                bank_no2 = "";
            }
            baseInfoView2.setViewText(bank_no2);
        }
    }

    /**
     * Does the same setup as the one-argument constructor, for inflation from XML with attributes.
     */
    public MethodBankNoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.BANKNO_LENGTH = 16;
        View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> onBankNoFocusChanged(this, view, hasFocus);
        View.inflate(getContext(), R.layout.h8, this);
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
        if (!(baseInfoView == null || baseInfoView.getEditView() == null)) {
            ViewStateUtils.setFilter(baseInfoView.getEditView(), ViewStateUtils.BANK_NO_FILTER);
        }
        BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.eg);
        EditText editView = baseInfoView2 == null ? null : baseInfoView2.getEditView();
        if (editView != null) {
            editView.setOnFocusChangeListener(onFocusChangeListener);
        }
        BaseInfoView baseInfoView3 = (BaseInfoView) findViewById(R.id.eg);
        if (baseInfoView3 != null) {
            EditText editView2 = baseInfoView3.getEditView();
            if (editView2 != null) {
                editView2.addTextChangedListener(new InputFormatter.SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        LoanMethodView.MethodEditListener listener = MethodBankNoView.this.getListener();
                        if (listener != null) {
                            listener.onEditChangeListener();
                        }
                    }
                });
            }
        }
    }

    /**
     * Same setup again, with a default style attribute as well.
     */
    public MethodBankNoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.BANKNO_LENGTH = 16;
        View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> onBankNoFocusChanged(this, view, hasFocus);
        View.inflate(getContext(), R.layout.h8, this);
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.eg);
        if (!(baseInfoView == null || baseInfoView.getEditView() == null)) {
            ViewStateUtils.setFilter(baseInfoView.getEditView(), ViewStateUtils.BANK_NO_FILTER);
        }
        BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.eg);
        EditText editView = baseInfoView2 == null ? null : baseInfoView2.getEditView();
        if (editView != null) {
            editView.setOnFocusChangeListener(onFocusChangeListener);
        }
        BaseInfoView baseInfoView3 = (BaseInfoView) findViewById(R.id.eg);
        if (baseInfoView3 != null) {
            EditText editView2 = baseInfoView3.getEditView();
            if (editView2 != null) {
                editView2.addTextChangedListener(new InputFormatter.SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        LoanMethodView.MethodEditListener listener = MethodBankNoView.this.getListener();
                        if (listener != null) {
                            listener.onEditChangeListener();
                        }
                    }
                });
            }
        }
    }
}
