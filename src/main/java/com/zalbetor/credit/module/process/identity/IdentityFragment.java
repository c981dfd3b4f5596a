/*
 * Reports analytics events for the identity step. It supplies this page's codes and maps each form
 * input to an event code, keyed by the input's hash. On upload it records a click event, and on
 * success it records an event and then moves to the next page with the upload result.
 */
package com.zalbetor.credit.module.process.identity;

import android.view.View;
import android.widget.EditText;

import com.zalbetor.credit.bean.rspbean.ResultUploadInfo;
import com.zalbetor.credit.view.BaseInfoView;
import com.zalbetor.credit.view.SafeEditText;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class IdentityFragment extends IdentityParentFragment {


    @Override
    public String getPageNumber() {
        return "1012";
    }

    @Override
    public String getEntryEvent() {
        return "1012-1";
    }

    @Override
    public String getStayEvent() {
        return "1012-21";
    }

    @Override
    public String getBackEvent() {
        return "1012-2";
    }

    @Override
    public Map<Integer, String> initEditDot() {
        // LinkedHashMap keeps the inputs in insertion order: f2, f1, f4, f3, then a41.
        Map<Integer, String> map = new LinkedHashMap<>();
        View rootView = getView();
        EditText firstEdit = ((BaseInfoView) (rootView == null ? null : rootView.findViewById(R.id.f2))).getEditView();
        // Each key is the inner EditText's hashCode, or 0 when getEditView returns null, so a key
        // identifies one EditText instance rather than a view id.
        map.put(firstEdit == null ? 0 : firstEdit.hashCode(), "1012-13");
        rootView = getView();
        EditText secondEdit = ((BaseInfoView) (rootView == null ? null : rootView.findViewById(R.id.f1))).getEditView();
        map.put(secondEdit == null ? 0 : secondEdit.hashCode(), "1012-14");
        rootView = getView();
        EditText thirdEdit = ((BaseInfoView) (rootView == null ? null : rootView.findViewById(R.id.f4))).getEditView();
        map.put(thirdEdit == null ? 0 : thirdEdit.hashCode(), "1012-15");
        rootView = getView();
        EditText fourthEdit = ((BaseInfoView) (rootView == null ? null : rootView.findViewById(R.id.f3))).getEditView();
        map.put(fourthEdit == null ? 0 : fourthEdit.hashCode(), "1012-16");
        rootView = getView();
        // Unlike the others, this key is the SafeEditText's own hashCode, not that of an inner
        // edit view.
        map.put(((SafeEditText) (rootView == null ? null : rootView.findViewById(R.id.a41))).hashCode(), "1012-22");

        return map;
    }

    @Override
    public void uploadClick() {
        addDotEvent("1012-8");
    }

    @Override
    public void uploadSuccess(ResultUploadInfo info) {
        // The success event is recorded before jumpNextPage hands info on.
        addDotEvent("1012-9");
        jumpNextPage(info);
    }
}
