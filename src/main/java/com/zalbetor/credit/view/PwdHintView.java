/*
 * Inflates a vertical hint block and fills two text views with formatted strings whose numeric
 * arguments are drawn in a highlight colour. setEnabled passes the enabled flag to a child status
 * row and hands an image child to a shared helper. The highlighting walks each formatted text from
 * left to right, matching each argument only after the end of the previous match.
 */
package com.zalbetor.credit.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import app.widget.util.DensityUtils;

public final class PwdHintView extends LinearLayout {
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ((LinearLayoutSysnStatus) findViewById(R.id.vr)).setEnabled(enabled);
        ImageView iv_pwd_image = findViewById(R.id.to);
        DensityUtils.applyEnabledState(iv_pwd_image, enabled);
    }

    public PwdHintView(Context context) {
        super(context);
        initView(context, null);
    }

    public PwdHintView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public PwdHintView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    private final void initView(Context context, AttributeSet attributeSet) {
        View.inflate(context, R.layout.hn, this);
        setOrientation(LinearLayout.VERTICAL);
        setSpannable();
    }

    private final void setSpannable() {
        // The literals passed here must equal the entries of params below, or the search colours
        // the wrong text or none.
        String stringForPwd = getResources().getString(R.string.nv, "8", "256");
        SpannableString spannableForPwd = new SpannableString(stringForPwd);
        int highlightColor = ContextCompat.getColor(getContext(), R.color.cx);
        String[] params = {"8", "256"};
        // Colour each parameter in turn, searching only after the previous match
        try {
            String remaining = stringForPwd;
            int offset = 0;
            for (String param : params) {
                // remaining starts right after the previous match, so an identical digit sequence
                // earlier in the sentence is skipped. The first later occurrence is the one
                // coloured.
                int index = remaining.indexOf(param);
                if (index < 0) {
                    // If one parameter is not found, the search stops there and that parameter and
                    // all later ones stay uncoloured.
                    break;
                }
                // offset turns an index within remaining back into a position in the full text.
                // For "8 to 256 chars", "8" spans 0 to 1, then "256" is found at 4 in " to 256
                // chars" and spans 5 to 8.
                int start = offset + index;
                remaining = remaining.substring(index + param.length());
                spannableForPwd.setSpan(new ForegroundColorSpan(highlightColor), start, start + param.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset = start + param.length();
            }
        } catch (Exception ignored) {
        }
        ((TextViewDrawable) findViewById(R.id.afj)).setText(spannableForPwd);

        // The second hint gets the same treatment with a single argument.
        String stringForPwd2 = getResources().getString(R.string.nx, "3");
        SpannableString spannableForPwd2 = new SpannableString(stringForPwd2);
        int highlightColor2 = ContextCompat.getColor(getContext(), R.color.cx);
        String[] params2 = {"3"};
        try {
            String remaining = stringForPwd2;
            int offset = 0;
            for (String param : params2) {
                int index = remaining.indexOf(param);
                if (index < 0) {
                    break;
                }
                int start = offset + index;
                remaining = remaining.substring(index + param.length());
                spannableForPwd2.setSpan(new ForegroundColorSpan(highlightColor2), start, start + param.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset = start + param.length();
            }
        } catch (Exception ignored) {
        }
        ((TextViewDrawable) findViewById(R.id.afl)).setText(spannableForPwd2);
    }
}
