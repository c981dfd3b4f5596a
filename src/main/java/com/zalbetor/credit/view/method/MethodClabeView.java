/*
 * Entry view for an 18-digit CLABE number, built on AbsMethodView. Each constructor inflates
 * layout h9 and sets the CLABE input filter. It also wires the right icon, focus loss and text
 * changes to the shared listener. The required bank prefix is kept as a String tag on the
 * BaseInfoView with id en: setBankPrefix writes it, and checkInvalid and getMethodInfo read it
 * back. checkInvalid tests length, prefix and check digit in that order. The text is saved to
 * mBankNo on detach and restored on attach.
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
import core.support.common.helper.RegexMatcher;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class MethodClabeView extends AbsMethodView {
    /**
     * Required length reported by getBankNoLength; checkInvalid compares against the literal 18
     * rather than this field, so the two must stay equal.
     */
    private final int CLABE_NO_LENGTH;

    public MethodClabeView(Context context) {
        super(context);
        this.CLABE_NO_LENGTH = 18;
        View.inflate(getContext(), R.layout.h9, this);
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        if (baseInfoView != null) {
            // A tap on the right icon asks the listener to show the bank hint dialog; with no
            // listener set the tap does nothing.
            baseInfoView.setRightIconClickListener((View.OnClickListener) view -> onRightIconClicked(this, view));
        }
        View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> onClabeFocusChanged(this, view, hasFocus);
        BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.en);
        if (!(baseInfoView2 == null || baseInfoView2.getEditView() == null)) {
            ViewStateUtils.setFilter(baseInfoView2.getEditView(), ViewStateUtils.CLABE_FILTER);
            EditText editView = baseInfoView2.getEditView();
            if (editView != null) {
                editView.setOnFocusChangeListener(onFocusChangeListener);
            }
            EditText editView2 = baseInfoView2.getEditView();
            if (editView2 != null) {
                // Each change in the field notifies the listener; nothing happens while no
                // listener is set.
                editView2.addTextChangedListener(new InputFormatter.SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        LoanMethodView.MethodEditListener listener = MethodClabeView.this.getListener();
                        if (listener != null) {
                            listener.onEditChangeListener();
                        }
                    }
                });
            }
        }
    }

    /**
     * Fires an edit event only on focus loss with non-empty text, as the bank number view does,
     * but here with id en and its own event code.
     */
    private static final void onClabeFocusChanged(MethodClabeView methodClabeView, View view, boolean hasFocus) {
        if (!hasFocus && (view instanceof EditText)) {
            CharSequence text = ((EditText) view).getText();
            if (text != null && text.length() != 0) {
                LoanMethodView.MethodEditListener listener = methodClabeView.getListener();
                if (listener != null) {
                    listener.editEvent(R.id.en, "1034-4");
                }
            }
        }
    }

    private static final void onRightIconClicked(MethodClabeView methodClabeView, View view) {
        LoanMethodView.MethodEditListener listener = methodClabeView.getListener();
        if (listener != null) {
            listener.showBankHintDialog();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Runs three checks in order and stops at the first failure, each with its own error. The
     * first is a length of 18 (R.string.bk). The second is the startsWith test of the text
     * against the tag prefix (R.string.ys). The third is the check digit (R.string.d0). Returns
     * true only if all three pass. A missing view gives "" as text, and a missing or non-String
     * tag gives "" as prefix.
     */
    @Override
    public boolean checkInvalid() {
        boolean valid;
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        String prefix = "";
        String tagText = null;
        String text = baseInfoView == null ? null : ViewStateUtils.getText(baseInfoView);
        if (text == null) {
            text = "";
        }
        BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.en);
        Object tag = baseInfoView2 == null ? null : baseInfoView2.getTag();
        if (tag instanceof String) {
            tagText = (String) tag;
        }
        // With no prefix set, the prefix stays empty, and startsWith with an empty prefix is
        // always true, so the prefix test passes.
        if (tagText != null) {
            prefix = tagText;
        }
        // The bank name is used only to fill the mismatch message R.string.ys, together with the
        // prefix.
        String mBankName = getMBankName();
        // An 18-character text passes here even if it contains letters; non-digits are caught
        // later by the regex before the checksum.
        if (text.length() != 18) {
            valid = false;
        } else {
            valid = true;
        }
        if (!valid) {
            BaseInfoView baseInfoView3 = (BaseInfoView) findViewById(R.id.en);
            if (baseInfoView3 != null) {
                ViewUtils.showError(baseInfoView3, R.string.bk, false, 2, null);
            }
        } else if (!StringsKt.startsWith(text, prefix, false)) {
            BaseInfoView baseInfoView4 = (BaseInfoView) findViewById(R.id.en);
            if (baseInfoView4 != null) {
                Context context = getContext();
                // A null context gives an empty message, which is still shown as the error.
                String message = context == null ? null : context.getString(R.string.ys, mBankName, prefix);
                if (message == null) {
                    message = "";
                }
                ViewUtils.showErrorText(baseInfoView4, message, false, 2, null);
            }
            return false;
        } else {
            boolean checkPassed;
            // Only all-digit text reaches the checksum; anything else fails with R.string.d0.
            if (RegexMatcher.matches("^\\d{18}", text)) {
                // CLABE check digit: weighted digits of the first 17 positions, each product taken mod 10
                ArrayList<Integer> baseNum = CollectionsKt.arrayListOf(3, 7, 1, 3, 7, 1, 3, 7, 1, 3, 7, 1, 3, 7, 1, 3, 7);
                int lastIndex = text.length() - 1;
                // Subtracting 48, the character code of '0', turns a digit character into its
                // value; the last of the 18 characters is the expected check digit.
                int checkDigit = text.charAt(lastIndex) - 48;
                int sum = 0;
                for (int index = 0; index < lastIndex; index++) {
                    int digit = text.charAt(index) - 48;
                    // Each digit is weighted by baseNum at the same index, and only the last digit
                    // of the product is added; for example, 5 weighted by 7 gives 35 and adds 5.
                    sum += baseNum.get(index) * digit % 10;
                }
                // The outer mod 10 maps a sum ending in 0 to check digit 0 instead of 10. Example:
                // 000000000000000013 has a 1 at index 16 with weight 7, so the sum is 7 and (10 -
                // 7) % 10 gives 3, which matches the last digit.
                int checkResult = (10 - sum % 10) % 10;
                checkPassed = checkResult == checkDigit;
            } else {
                checkPassed = false;
            }
            if (!checkPassed) {
                BaseInfoView baseInfoView5 = (BaseInfoView) findViewById(R.id.en);
                if (baseInfoView5 != null) {
                    ViewUtils.showError(baseInfoView5, R.string.d0, false, 2, null);
                }
                return false;
            }
        }
        // Reached with true only when all three checks pass, or with false after the length error.
        return valid;
    }

    @Override
    public int getBankNoLength() {
        return this.CLABE_NO_LENGTH;
    }

    @Override
    public BaseInfoView getBankNoView() {
        return findViewById(R.id.en);
    }

    @Override
    public int getMethod() {
        // Method code for this form, distinct from the 2 returned by MethodBankNoView.
        return 1;
    }

    @Override
    public void getMethodInfo(LoanMethodInfo loanMethodInfo) {
        String prefix;
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        // Both the raw text and the current prefix are written, so the host receives the same
        // prefix that checkInvalid tested against.
        loanMethodInfo.setBank_no(ViewStateUtils.getText(baseInfoView));
        BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.en);
        Object tag = baseInfoView2 == null ? null : baseInfoView2.getTag();
        if (tag instanceof String) {
            prefix = (String) tag;
        } else {
            prefix = null;
        }
        if (prefix == null) {
            prefix = "";
        }
        loanMethodInfo.setBank_prefix(prefix);
    }

    @Override
    public boolean isEmpty() {
        String text;
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        if (baseInfoView == null) {
            text = null;
        } else {
            text = ViewStateUtils.getText(baseInfoView);
        }
        if (text == null) {
            text = "";
        }
        // Trimmed before the length test, so text made only of spaces counts as empty.
        return StringsKt.trim(text).toString().length() == 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the number saved on detach when ViewUtils.hasValue accepts it.
        if (ViewUtils.hasValue(getMBankNo())) {
            ((BaseInfoView) findViewById(R.id.en)).setViewText(getMBankNo());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        // Saves the text for onAttachedToWindow to restore later.
        setMBankNo(ViewStateUtils.getText(baseInfoView));
    }

    @Override
    public void setBankNo(String bankNo) {
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        if (baseInfoView != null) {
            // Null becomes an empty string. The prefix is not checked here, so a number that does
            // not match it is caught only by checkInvalid.
            baseInfoView.setViewText(bankNo == null ? "" : bankNo);
        }
    }

    /**
     * Acts only when the new prefix differs from the current tag. It stores the prefix in the tag,
     * then clears the field if the current text fails the startsWith test against the new prefix.
     */
    @Override
    public void setBankPrefix(String bank_prefix) {
        Object currentTag;
        Boolean prefixMatched;
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        if (baseInfoView == null) {
            currentTag = null;
        } else {
            currentTag = baseInfoView.getTag();
        }
        // Uses a null-tolerant equality, so setting the same prefix twice leaves the title and the
        // text untouched.
        if (!Intrinsics.areEqual(currentTag, bank_prefix)) {
            BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.en);
            if (baseInfoView2 != null) {
                baseInfoView2.setTag(bank_prefix);
            }
            // The title changes only when ViewUtils.hasText accepts the new prefix; otherwise the
            // old title stays.
            if (ViewUtils.hasText(bank_prefix)) {
                BaseInfoView baseInfoView3 = (BaseInfoView) findViewById(R.id.en);
                if (baseInfoView3 != null) {
                    Context context = getContext();
                    String title = context == null ? null : context.getString(R.string.yt, bank_prefix);
                    baseInfoView3.setTitle(title == null ? "" : title);
                }
            }
            BaseInfoView baseInfoView4 = (BaseInfoView) findViewById(R.id.en);
            if (baseInfoView4 == null) {
                prefixMatched = null;
            } else {
                prefixMatched = Boolean.valueOf(StringsKt.startsWith(ViewStateUtils.getText(baseInfoView4), bank_prefix, false));
            }
            // Clears only on a definite mismatch; a missing view gives null and skips the
            // clearing. Example: text 0123 is kept with the new prefix 012 and cleared with prefix
            // 014.
            if (Intrinsics.areEqual(prefixMatched, Boolean.FALSE)) {
                BaseInfoView baseInfoView5 = (BaseInfoView) findViewById(R.id.en);
                if (baseInfoView5 != null) {
                    baseInfoView5.setViewText("");
                }
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        if (baseInfoView != null) {
            ViewUtils.setViewEnabled(baseInfoView, enabled, 0, 2, null);
        }
    }

    @Override
    public void setError(int errorRes) {
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        if (baseInfoView != null) {
            // Shows the given string resource as the field error when the field exists.
            ViewUtils.showError(baseInfoView, errorRes, false, 2, null);
        }
    }

    @Override
    public void setMethodInfo(LoanMethodInfo loanMethodInfo) {
        // The prefix is applied before the number, because applying it afterwards could clear a
        // newly written number that does not start with the new prefix. A null prefix leaves the
        // current tag unchanged.
        String bank_prefix = loanMethodInfo.getBank_prefix();
        if (bank_prefix != null) {
            setBankPrefix(bank_prefix);
        }
        // As in MethodBankNoView, a hidden number passes the value from getHideBankNo to
        // setViewText along with the raw number, and null becomes an empty string.
        if (loanMethodInfo.isHideBankNo()) {
            BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
            String bank_no = loanMethodInfo.getBank_no();
            if (bank_no == null) {
                bank_no = "";
            }
            baseInfoView.setViewText(bank_no, loanMethodInfo.getHideBankNo());
        } else {
            BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.en);
            String bank_no2 = loanMethodInfo.getBank_no();
            if (bank_no2 == null) {
                bank_no2 = "";
            }
            baseInfoView2.setViewText(bank_no2);
        }
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML.
     */
    public MethodClabeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.CLABE_NO_LENGTH = 18;
        View.inflate(getContext(), R.layout.h9, this);
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        if (baseInfoView != null) {
            baseInfoView.setRightIconClickListener((View.OnClickListener) view -> onRightIconClicked(this, view));
        }
        View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> onClabeFocusChanged(this, view, hasFocus);
        BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.en);
        if (!(baseInfoView2 == null || baseInfoView2.getEditView() == null)) {
            ViewStateUtils.setFilter(baseInfoView2.getEditView(), ViewStateUtils.CLABE_FILTER);
            EditText editView = baseInfoView2.getEditView();
            if (editView != null) {
                editView.setOnFocusChangeListener(onFocusChangeListener);
            }
            EditText editView2 = baseInfoView2.getEditView();
            if (editView2 != null) {
                editView2.addTextChangedListener(new InputFormatter.SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        LoanMethodView.MethodEditListener listener = MethodClabeView.this.getListener();
                        if (listener != null) {
                            listener.onEditChangeListener();
                        }
                    }
                });
            }
        }
    }

    /**
     * Same setup, plus a default style attribute.
     */
    public MethodClabeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.CLABE_NO_LENGTH = 18;
        View.inflate(getContext(), R.layout.h9, this);
        BaseInfoView baseInfoView = (BaseInfoView) findViewById(R.id.en);
        if (baseInfoView != null) {
            baseInfoView.setRightIconClickListener((View.OnClickListener) view -> onRightIconClicked(this, view));
        }
        View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> onClabeFocusChanged(this, view, hasFocus);
        BaseInfoView baseInfoView2 = (BaseInfoView) findViewById(R.id.en);
        if (!(baseInfoView2 == null || baseInfoView2.getEditView() == null)) {
            ViewStateUtils.setFilter(baseInfoView2.getEditView(), ViewStateUtils.CLABE_FILTER);
            EditText editView = baseInfoView2.getEditView();
            if (editView != null) {
                editView.setOnFocusChangeListener(onFocusChangeListener);
            }
            EditText editView2 = baseInfoView2.getEditView();
            if (editView2 != null) {
                editView2.addTextChangedListener(new InputFormatter.SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        LoanMethodView.MethodEditListener listener = MethodClabeView.this.getListener();
                        if (listener != null) {
                            listener.onEditChangeListener();
                        }
                    }
                });
            }
        }
    }
}
