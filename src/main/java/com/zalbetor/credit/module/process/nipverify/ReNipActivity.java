/*
 * Verification screen variant that supplies its own page and event codes and records an event for
 * each tap hook. It replaces one label's text once the parent has built the view.
 */
package com.zalbetor.credit.module.process.nipverify;

import android.os.Bundle;
import android.widget.TextView;

import com.zalbetor.credit.bean.rspbean.ResultNipInfo;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.user.UserSession;

public final class ReNipActivity extends NipVerifyActivity {


    @Override
    public String getPageNumber() {
        return "1043";
    }

    @Override
    public String getEntryEvent() {
        return "1043-1";
    }

    @Override
    public String getStayEvent() {
        return "1043-6";
    }

    @Override
    public String getBackEvent() {
        return "1043-2";
    }

    /**
     * Overrides the back hook with an empty body, so no action is taken here.
     */
    @Override
    public void nipOnBack() {

    }

    @Override
    public void doGetCodeDot() {
        recordDotEvent("1043-7");
    }

    @Override
    public void doSubmitDot() {
        recordDotEvent("1043-4");
    }

    @Override
    public void doProtocolDot_1() {
        recordDotEvent("1043-8");
    }

    @Override
    public void doProtocolDot_2() {
        recordDotEvent("1043-9");
    }

    @Override
    public void doCopyDot() {
        recordDotEvent("1043-10");
    }

    @Override
    public void nipUploadSuccess(ResultNipInfo nipInfo) {
        // A null result records nothing, leaves the session unchanged and keeps the screen open.
        if(nipInfo != null) {
            // The success event is logged before the session is updated and the screen closes.
            recordDotEvent("1043-5");
            UserSession.onNipVerified(this, nipInfo);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView text = findViewById(R.id.ae9);
        // The null check skips the text change when the parent's layout has no ae9 view.
        if(text != null) {
            text.setText(getString(R.string.w7));
        }
    }
}
