/*
 * Handles the repeat-loan personal-information step on top of IdentityParentFragment. It changes
 * back navigation, prepares two views once the layout exists, and passes a successful upload to
 * UserSession.
 */
package com.zalbetor.credit.module.repeat;

import android.os.Bundle;
import android.view.View;

import com.zalbetor.credit.base.BaseActivity;
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo;
import com.zalbetor.credit.module.process.identity.IdentityParentFragment;
import com.zalbetor.credit.view.ProcessView;
import com.zalbetor.credit.view.identity.IdentityLayout;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.user.UserSession;
import app.widget.util.DensityUtils;

/**
 * 类描述：
 * 重贷-个人信息填写
 */
public final class RepeatIdentityFragment extends IdentityParentFragment {

    /**
     * Back calls finish() on the host and returns true, so the press counts as consumed and no
     * further back handling runs.
     */
    @Override
    public boolean onFragmentBackPressed() {
        finish();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call comes first so the parent's view setup is already in place. Each lookup
        // after it goes through getView() and a null check, so a missing root or child view is
        // skipped instead of throwing.
        super.onViewCreated(view, savedInstanceState);
        View view2 = getView();
        ProcessView processView = view2 == null ? null : view2.findViewById(R.id.a2b);
        if (processView != null) {
            DensityUtils.adjustView(processView);
        }
        View view3 = getView();
        IdentityLayout identityLayout = view3 == null ? null : view3.findViewById(R.id.r2);
        if (identityLayout != null) {
            identityLayout.setEnabled(true);
        }
        View view4 = getView();
        // The same layout is looked up a second time to show its error hint right after it is
        // enabled.
        IdentityLayout identityLayout2 = view4 == null ? null : view4.findViewById(R.id.r2);
        if (identityLayout2 == null) {
            return;
        }
        identityLayout2.showErrorHint();
    }

    @Override
    public void uploadSuccess(ResultUploadInfo data) {
        BaseActivity baseActivity;
        // A null result, or a fragment with no base activity, ends here with nothing handled.
        if (data == null || (baseActivity = getBaseActivity()) == null) {
            return;
        }
        UserSession.handleUploadResult(baseActivity, data);
    }

    @Override
    public void _$_clearFindViewByIdCache() {}
}
