/*
 * Supplies the contact step's page number, tracking event codes and upload callbacks on top of
 * ContactParentFragment, and moves to the next page after a successful upload.
 */
package com.zalbetor.credit.module.process.contact;

import com.zalbetor.credit.bean.rspbean.ResultUploadInfo;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ContactFragment extends ContactParentFragment {

  @Override
  public Map<Integer, String> initClickDot() {
    //Resulting type: LinkedHashMap
    Map m = new LinkedHashMap();
    // Maps six clickable view ids to event codes, kept in insertion order.
    m.put(R.id.fn, "1010-4");
    m.put(R.id.ep, "1010-6");
    m.put(R.id.fo, "1010-5");
    m.put(R.id.eq, "1010-7");
    m.put(R.id.fp, "1010-11");
    m.put(R.id.er, "1010-12");
    return m;
  }
  
  @Override
  public String getPageNumber() {
    return "1010";
  }

  @Override
  public String getEntryEvent()
  {
    return "1010-1";//进入页面
  }
  
  @Override
  public String getBackEvent()
  {
    return "1010-2";//返回
  }
  
  @Override
  public String getStayEvent()
  {
    return "1010-3";//返回挽留
  }
  
  @Override
  public void dialogExit() {
    reportEvent("1010-8");//点击返回挽留的退出按钮
  }

  @Override
  public void uploadClick() {
    // Reports the event without calling the parent's uploadClick.
    reportEvent("1010-9");
  }
  
  @Override
  public void uploadSuccess(ResultUploadInfo info) {
    super.uploadSuccess(info);
    reportEvent("1010-10");
    jumpNextPage(info);
  }
}
