/*
 * Shows the work-information form from the account area, reusing the parent work-info fragment.
 * The form is locked whenever the current order classify is anything other than 0 or 3. After the
 * view is created, it hides the step progress bar, shows the tip text only for an editable form,
 * and enables or disables the main fields. The income views handled in viewStubShow get the same
 * flag, and a back press or finished upload closes the screen.
 */
package com.zalbetor.credit.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetor.credit.bean.rspbean.ResultUploadInfo;
import com.zalbetor.credit.module.process.work.WorkInfoParentFragment;
import com.zalbetor.credit.view.BaseInfoView;
import com.zalbetor.credit.view.ProcessView;
import com.zalbetor.credit.view.salary.SalaryView;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.user.UserSession;

import kotlin.jvm.internal.Intrinsics;

/**
 * 修改公司信息
 */
public final class MineWorkInfoFragment extends WorkInfoParentFragment {

  @Override
  public boolean onFragmentBackPressed() {
    finish();
    return true;
  }

  @Override
  public boolean isEditable() {
    // The form is editable only for classify 0 or 3; for example, classify 1 or 2 gives a
    // read-only form.
    return UserSession.getInfo().getOrderClassify() == 0 || UserSession.getInfo().getOrderClassify() == 3;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // The flag is read once and reused for every view below, so all fields agree.
    boolean boxStatus = isEditable();
    // 设置不显示进度
    View view2 = getView();
    ProcessView workProcess = view2 == null ? null : view2.findViewById(R.id.a2b);
    workProcess.setVisibility(View.GONE);
    // 设置标题提现
    if (boxStatus == true) {

      View view3 = getView();
      TextView workTipDescLabel = view3 == null ? null : view3.findViewById(R.id.ai3);
      workTipDescLabel.setVisibility(View.VISIBLE);
    } else {
      View view3 = getView();
      TextView workTipDescLabel = view3 == null ? null : view3.findViewById(R.id.ai3);
      workTipDescLabel.setVisibility(View.GONE);
    }

    // Five fields share the flag: job type, monthly income, income source, sub job type and use of
    // funds.
    View view4 = getView();
    BaseInfoView jobTypeLayout = view4 == null ? null : view4.findViewById(R.id.fb);
    jobTypeLayout.setEnabled(boxStatus);
    View view5 = getView();
    BaseInfoView monthlyIncomeLayout = view5 == null ? null : view5.findViewById(R.id.f_);
    monthlyIncomeLayout.setEnabled(boxStatus);
    View view6 = getView();
    BaseInfoView incomeSourceLayout = view6 == null ? null : view6.findViewById(R.id.fa);
    incomeSourceLayout.setEnabled(boxStatus);
    View view7 = getView();
    BaseInfoView subJobTypeLayout = view7 == null ? null : view7.findViewById(R.id.fs);
    subJobTypeLayout.setEnabled(boxStatus);
    View view8 = getView();
    BaseInfoView fundsUseLayout = view8 == null ? null : view8.findViewById(R.id.f6);
    fundsUseLayout.setEnabled(boxStatus);
  }

  @Override
  public void viewStubShow() {
    // This runs after the parent's setup and applies the same isEditable flag to the income views,
    // skipping any that are not found.
    super.viewStubShow();

    boolean isEditable = isEditable();


    View view = getView();
    BaseInfoView istIncomeLayout = view == null ? null : view.findViewById(R.id.fw);
    if (istIncomeLayout != null) {
      istIncomeLayout.setEnabled(isEditable);
    }
    View view2 = getView();
    SalaryView istShow = view2 == null ? null : view2.findViewById(R.id.akh);
    if (istShow != null) {
      istShow.setEnabled(isEditable);
    }
  }

  @Override
  public void uploadSuccess(ResultUploadInfo rspBean) {
    // The response is ignored; success only closes the screen.
    finish();
  }
}
