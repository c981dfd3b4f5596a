/*
 * Gives the basic-information step its page number and tracking event codes on top of
 * BaseInfoParentFragment, and advances to the next page after a successful upload.
 */
package com.zalbetor.credit.module.process.baseinfo;

import android.view.View;
import android.widget.EditText;

import com.zalbetor.credit.bean.rspbean.ResultUploadInfo;
import com.zalbetor.credit.view.BaseInfoView;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BaseInfoFragment extends BaseInfoParentFragment {

  @Override
  public String getEntryEvent() {
    return "1011-1";// 进入时事件 的埋点
  }

  @Override
  public void dialogExit() {
    reportEvent("1011-4");
    //返回挽留 返回挽留按钮点击时 的埋点
  }

  @Override
  public String getBackEvent() {
    return "1011-2";// 点击返回时的埋点
  }

  @Override
  public String getStayEvent() {
    return "1011-3";// 返回挽留 的埋点
  }

  @Override
  public Map<Integer, String> initClickDot() {
    // Maps four clickable view ids to event codes, kept in insertion order.
    Map<Integer, String> result = new LinkedHashMap<>();

    result.put(R.id.ff, "1011-7");
    result.put(R.id.el, "1011-9");
    result.put(R.id.et, "1011-10");
    result.put(R.id.ex, "1011-21");

    return result;
  }

  @Override
  public Map<Integer, String> initEditDot() {
    Map<Integer, String> result = new LinkedHashMap<>();

    View view = getView();
    // Edit-field entries are keyed by the hashCode of the EditText inside each BaseInfoView, not
    // by a view id. A missing EditText gives key 0, so if both were missing the second put would
    // replace the first under that key.
    EditText editView = ((BaseInfoView) (view == null ? null : view.findViewById(R.id.fl))).getEditView();
      result.put(editView == null ? 0 : editView.hashCode(), "1011-22");
      view = getView();
      editView = ((BaseInfoView) (view == null ? null : view.findViewById(R.id.eu))).getEditView();
      result.put(editView == null ? 0 : editView.hashCode(), "1011-25");

    return result;
  }


  @Override
  public void uploadClick() {
    super.uploadClick();
    reportEvent("1011-19");
  }

  @Override
  public String getPageNumber() {
    return "1011";
  }

  @Override
  public void uploadSuccess(final ResultUploadInfo resultUploadInfo) {
    super.uploadSuccess(resultUploadInfo);
    reportEvent("1011-20");
    // Success is reported after the parent's handling, and only then does the page move on.
    jumpNextPage(resultUploadInfo);
  }
}
