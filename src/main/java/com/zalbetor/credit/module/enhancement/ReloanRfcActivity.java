/*
 * Reloan version of the RFC entry screen. It returns the 1042-series page and event codes that the
 * base RfcActivity asks for and retitles the screen. It prefills the two RFC fields from the
 * logged-in profile, and falls back to the base prefill when it cannot. After a successful upload
 * it refreshes loan tracking, logs the success event, saves the returned RFC to the session and
 * closes. The back hook does nothing.
 */
package com.zalbetor.credit.module.enhancement;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalbetor.credit.bean.Login;
import com.zalbetor.credit.bean.rspbean.ResultRfcInfo;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.module.loan.LoanTracker;

import com.zalbetor.credit.user.UserSession;

import kotlin.jvm.internal.Intrinsics;

public final class ReloanRfcActivity extends RfcActivity {
    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public String getBackEvent() {
        return "1042-2";
    }

    @Override
    public String getEntryEvent() {
        return "1042-1";
    }

    @Override
    public String getPageNumber() {
        return "1042";
    }

    @Override
    public String getStayEvent() {
        return "1042-6";
    }

    @Override
    public void doSubmitDot() {
        trackEvent("1042-4");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_title = (TextView) findViewById(R.id.agk);
        if (tv_title != null) {
            tv_title.setText(getString(R.string.w6));
        }
    }

    @Override
    public void rfcOnBack() {
    }

    @Override
    public void rfcUPloadSuccess(ResultRfcInfo resultRfc) {
        // A null result leaves the screen open and stores nothing. Otherwise the tracking refresh,
        // the event and the save all happen before finish.
        if (resultRfc != null) {
            LoanTracker.refresh();
            trackEvent("1042-5");
            UserSession.saveRfcInfo(this, resultRfc);
            finish();
        }
    }

    @Override
    public void setRfcBefore() {
        String str;
        Login.AccountProfileBean.IdentityInfoBean identityInfo;
        // The profile, its identity info and its code can each be null. Any missing link ends in
        // an empty string, which sends control to the base prefill.
        Login.AccountProfileBean account_profile = UserSession.getLogin().getAccount_profile();
        String rfc_code = null;
        if (account_profile == null) {
            identityInfo = null;
        } else {
            identityInfo = account_profile.getIdentity_info();
        }
        if (identityInfo == null) {
            str = null;
        } else {
            str = identityInfo.getRfc_code();
        }
        if (str == null) {
            str = "";
        }
        if (str.length() > 0) {
            // A full 13-character RFC is split into its first 10 characters and the rest
            if (str.length() == 13) {
                AppCompatEditText appCompatEditText = (AppCompatEditText) findViewById(R.id.a40);
                if (appCompatEditText != null) {
                    // Example: a 13-character code ABCDEFGHIJKLM puts ABCDEFGHIJ in the first
                    // field and KLM in the second. rfc_code only holds each piece briefly on its
                    // way to the field.
                    rfc_code = str.substring(0, 10);
                    Intrinsics.checkNotNullExpressionValue(rfc_code, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    appCompatEditText.setText(rfc_code);
                }
                AppCompatEditText appCompatEditText2 = (AppCompatEditText) findViewById(R.id.a3z);
                if (appCompatEditText2 != null) {
                    rfc_code = str.substring(10, str.length());
                    Intrinsics.checkNotNullExpressionValue(rfc_code, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    appCompatEditText2.setText(rfc_code);
                }
                // The method returns here even when one or both fields are missing, so the base
                // prefill never overwrites the split done above.
                return;
            }
        }
        // Control reaches this line for an empty code or for a code of any length other than 13.
        super.setRfcBefore();
    }
}
