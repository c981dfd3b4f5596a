/*
 * Analytics hooks for the work-info step: page codes, click codes for three views and an exit
 * event. On upload, focus shifts onto the form container and an event is recorded; on success the
 * parent runs, then an event is recorded and the next page opens.
 */
package com.zalbetor.credit.module.process.work;

import android.view.View;
import android.widget.LinearLayout;

import com.zalbetor.credit.bean.rspbean.ResultUploadInfo;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WorkInfoFragment extends WorkInfoParentFragment {

    @Override
    public String getPageNumber() {
        return "1009";
    }

    @Override
    public String getEntryEvent() {
        return "1009-1";
    }

    @Override
    public String getStayEvent() {
        return "1009-3";
    }

    @Override
    public String getBackEvent() {
        return "1009-2";
    }

    @Override
    public Map<Integer, String> initClickDot() {
        // LinkedHashMap keeps the insertion order fb, f_, fw.
        Map<Integer, String> map = new LinkedHashMap<>();
        map.put(R.id.fb, "1009-4");
        map.put(R.id.f_, "1009-5");
        map.put(R.id.fw, "1009-6");
        return map;
    }

    @Override
    public void dialogExit() {
        addDotEvent("1009-14");
    }

    @Override
    public void uploadClick() {
        // Move focus onto the container so any open input loses it
        View rootView = getView();
        ((LinearLayout) (rootView == null ? null : rootView.findViewById(R.id.pe))).setFocusableInTouchMode(true);
        // Focusable-in-touch-mode must be set first, or requestFocus on the container fails while
        // the device is in touch mode.
        rootView = getView();
        ((LinearLayout) (rootView == null ? null : rootView.findViewById(R.id.pe))).requestFocus();
        addDotEvent("1009-12");
    }

    @Override
    public void uploadSuccess(ResultUploadInfo info) {
        // Parent handling comes first, so the event and navigation happen only after it returns.
        super.uploadSuccess(info);
        addDotEvent("1009-13");
        jumpNextPage(info);
    }
}
