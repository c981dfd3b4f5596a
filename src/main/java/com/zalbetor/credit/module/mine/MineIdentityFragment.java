/*
 * Lets the user review or change their identity details from the account area, reusing the parent
 * fragment's identity form. When the view is created, it decides once whether the form is
 * editable. It hides the step progress bar and applies that flag to the tip label, the identity
 * capture area and the input fields. When identity data is filled in from the server, it masks the
 * shown numbers and name for accounts that ask for hidden details, unless the identity record is
 * overdue on a classify-0 order. A finished upload or a back press simply closes the screen.
 */
package com.zalbetor.credit.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetor.credit.bean.Login;
import com.zalbetor.credit.bean.rspbean.CommonUserInfo;
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo;
import com.zalbetor.credit.module.process.identity.IdentityParentFragment;
import com.zalbetor.credit.view.BaseInfoView;
import com.zalbetor.credit.view.ProcessView;
import com.zalbetor.credit.view.SafeEditText;
import com.zalbetor.credit.view.identity.IdentityLayout;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.util.ViewUtils;
import com.zalbetor.credit.user.UserSession;
import app.widget.util.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 修改身份信息
 */
public final class MineIdentityFragment extends IdentityParentFragment {

  /**
   * Back always closes this screen, whatever the form state, and returns true.
   */
  @Override
  public boolean onFragmentBackPressed() {
    finish();
    return true;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    CommonUserInfo commonUserInfo = UserSession.getInfo();
    // The order classify is combined below with the repeat-loan rule to decide editability.
    int type = commonUserInfo.getOrderClassify();
    // 复贷时仅在身份信息过期后可编辑
    boolean canEdit = !commonUserInfo.is_repeat_loan() || (commonUserInfo.getAccount_profile() != null
        && commonUserInfo.getAccount_profile().getIdentity_info() != null && commonUserInfo.getAccount_profile().getIdentity_info().isOverdue());
    // Both conditions must hold. For example, a first loan with classify 1, or a repeat loan whose
    // identity is not overdue, leaves canEdit false and the form read-only.
    if (canEdit && (type == 0 || type == 3)) {
      canEdit = true;
    } else {
      canEdit = false;
    }
    // 设置不显示进度
    View view2 = getView();
    // Each lookup goes through getView() and skips a view that is not found, so a missing id
    // leaves the other views unaffected.
    ProcessView identityProcess = view2 == null ? null : view2.findViewById(R.id.a2b);
    if (identityProcess != null) {
      DensityUtils.gone(identityProcess);
    }
    // 设置标题提现
    View view3 = getView();
    TextView identityTipLabel = view3 == null ? null : view3.findViewById(R.id.ai0);
    if (identityTipLabel != null) {
      // The tip label is shown only when the form can be edited and is gone otherwise.
      DensityUtils.visibleOrGone(identityTipLabel, canEdit);
    }
    // 识别区域可点击
    View view4 = getView();
    IdentityLayout singleIdentityView = view4 == null ? null : view4.findViewById(R.id.r2);
    if (singleIdentityView != null) {
      // The capture area at R.id.r2 is disabled here and also has clicks switched off further down
      // through setCanClick.
      singleIdentityView.setEnabled(canEdit);
    }
    View view5 = getView();
    BaseInfoView identityNumLayout = view5 == null ? null : view5.findViewById(R.id.f1);
    if (identityNumLayout != null) {
      // Each of these fields gets the same editability flag through ViewUtils.setEditable, with
      // the same trailing 0, 2, null arguments every time.
      ViewUtils.setEditable(identityNumLayout, canEdit, 0, 2, null);
    }
    View view6 = getView();
    BaseInfoView certificateNumLayout = view6 == null ? null : view6.findViewById(R.id.f2);
    if (certificateNumLayout != null) {
      ViewUtils.setEditable(certificateNumLayout, canEdit, 0, 2, null);
    }
    View view7 = getView();
    BaseInfoView taxationNumLayout = view7 == null ? null : view7.findViewById(R.id.f4);
    if (taxationNumLayout != null) {
      ViewUtils.setEditable(taxationNumLayout, canEdit, 0, 2, null);
    }

    View view8 = getView();
    BaseInfoView issueDateLayout = view8 == null ? null : view8.findViewById(R.id.f3);
    if (issueDateLayout != null) {
      ViewUtils.setEditable(issueDateLayout, canEdit, 0, 2, null);
    }
    View view9 = getView();
    // This is the same view as singleIdentityView, looked up again so that setCanClick is applied
    // on top of setEnabled.
    IdentityLayout identityView = view9 == null ? null : view9.findViewById(R.id.r2);
    if (identityView != null) {
      identityView.setCanClick(canEdit);
    }
    View view10 = getView();
    SafeEditText inputEt = view10 == null ? null : view10.findViewById(R.id.a41);
    if (inputEt != null) {
      inputEt.setEnabled(canEdit);
    }
    View view11 = getView();
    BaseInfoView approveTime2 = view11 == null ? null : view11.findViewById(R.id.f5);
    // The approval-time field follows the same flag.
    approveTime2.setEnabled(canEdit);
  }

  /**
   * The parent fills the form first; this override only masks what is displayed, so each early
   * return leaves the parent's plain values in place.
   */
  @Override
  public void setIdentityInfo(String identity, String fileId, String faceUrl, String originUrl, String modelId, String idCardIssue, boolean isOcr, boolean isFormServer) {
    super.setIdentityInfo(identity, fileId, faceUrl, originUrl, modelId, idCardIssue, isOcr, isFormServer);
    // An overdue identity on an order whose getUser_order_classify is 0 keeps the values unmasked.
    // This getter is separate from the getOrderClassify used in onViewCreated.
    if (UserSession.getInfo().getAccount_profile() != null && UserSession.getInfo().getAccount_profile().getIdentity_info() != null) {
      if (UserSession.getInfo().getAccount_profile().getIdentity_info().isOverdue() && UserSession.getInfo().getUser_order_classify() == 0) {
        return;
      }
    }
    // Masking applies only to data that came from the server, and only when the account asks for
    // hidden details.
    if (!isFormServer) {
      return;
    }
    if (!UserSession.getInfo().isHideMineInfo()) {
      return;
    }
    Login.AccountProfileBean.IdentityInfoBean identityInfo = getIdentityInfo();
    if (identityInfo == null) {
      return;
    }
    String idNum;
    String hideIdNum;
    String realOldIdCard = identityInfo.getIdentity();
    // The certificate field receives the real number plus a form produced by two chained
    // ViewUtils.mask passes. An empty or null identity skips this step.
    if (realOldIdCard != null && realOldIdCard.length() > 0 == true) {
      idNum = identityInfo.getIdentity();
      if (idNum == null) {
        idNum = "";
      }
      // 脱敏显示证件号
      hideIdNum = ViewUtils.mask(ViewUtils.mask(idNum, 4, 8), 15, 0);
      // 显示身份证号
      View view = getView();
      BaseInfoView certificateNumLayout = view == null ? null : view.findViewById(R.id.f2);
      certificateNumLayout.setViewText(idNum, hideIdNum);
    }

    View view = getView();
    // Hyphens are dropped before masking, so a stored 1234-5678 becomes 12345678. The field then
    // gets back both the real text and its masked form.
    String idCardStr = ((SafeEditText) (view == null ? null : view.findViewById(R.id.a42))).getRealText().replace("-", "");
    if (!idCardStr.isEmpty() == true) {
      hideIdNum = ViewUtils.mask(idCardStr, 4, 0);
      View view2 = getView();
      ((SafeEditText) (view2 == null ? null : view2.findViewById(R.id.a42))).setText(idCardStr, hideIdNum);

      // 已填写内容以 *** 显示
      View view3 = getView();
      // If the a41 field already holds text, it is set again with that same text and *** as its
      // shown form. An empty field is left as it is.
      boolean lastNameFilled = ((SafeEditText) (view3 == null ? null : view3.findViewById(R.id.a41))).getText().toString().length() > 0 == true;
      if (lastNameFilled) {
        View view4 = getView();
        SafeEditText inputEt = view4 == null ? null : view4.findViewById(R.id.a41);
        View view5 = getView();
        inputEt.setText(((SafeEditText) (view5 == null ? null : view5.findViewById(R.id.a41))).getText().toString(), "***");
      }
    }
  }

  /**
   * The upload response is not read; success only closes the screen.
   */
  @Override
  public void uploadSuccess(ResultUploadInfo rspBean) {
    finish();
  }
}
