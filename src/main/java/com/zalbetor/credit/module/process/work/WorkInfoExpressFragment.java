/*
 * Analytics hooks for the express work-info step. They supply page codes, a click code keyed by
 * view id, and an event for the dialog exit and each salary choice. On upload success the parent's
 * handling runs, then an event is recorded and the next page opens.
 */
package com.zalbetor.credit.module.process.work;

import com.zalbetor.credit.bean.rspbean.ResultUploadInfo;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class WorkInfoExpressFragment extends WorkInfoExpressParentFragment {

    @Override
    public String getPageNumber() {
        return "1047";
    }

    @Override
    public String getEntryEvent() {
        return "1047-1";
    }

    @Override
    public String getStayEvent() {
        return "1047-3";
    }

    @Override
    public String getBackEvent() {
        return "1047-2";
    }

    @Override
    public Map<Integer, String> initClickDot() {
        // Keys are resource ids, here only fb, unlike the hash-keyed input map of the identity
        // step.
        Map<Integer, String> map = new LinkedHashMap<>();
        map.put(R.id.fb, "1047-4");
        return map;
    }

    @Override
    public void dialogExit() {
        addDotEvent("1047-14");
    }


    @Override
    public void onSalaryOneClick() {
        addDotEvent("1047-9");
    }

    @Override
    public void onSalaryTwoClick() {
        addDotEvent("1047-10");
    }

    @Override
    public void onSalaryTypeClick() {
        addDotEvent("1047-5");
    }

    @Override
    public void uploadClick() {
        addDotEvent("1047-12");
    }

    @Override
    public void uploadSuccess(ResultUploadInfo info) {
        // The parent runs first; the event and page change follow it.
        super.uploadSuccess(info);
        addDotEvent("1047-13");
        jumpNextPage(info);
    }
}
