/*
 * Home-screen fragment with a fixed layout and no toolbar. contentView inflates the layout without
 * a parent, icon-change notices are ignored, and pull-to-refresh only calls the base class's
 * account refresh.
 */
package com.zalbetor.credit.module.home.blacklist;

import android.view.View;

import com.zalbetor.credit.module.home.BaseHomeFragment;
import com.zalbetor.credit.view.ToolbarLayout;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import kotlin.jvm.internal.Intrinsics;

public final class BlackListFragment extends BaseHomeFragment {
    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public View contentView() {
        View inflate = View.inflate(getSupportContext(), R.layout.dl, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(getSupportContex…ragment_black_list, null)");
        return inflate;
    }

    @Override
    public ToolbarLayout getToolbar() {
        // Returning null means this screen gives the base class no toolbar.
        return null;
    }

    @Override
    public void notifyiconChange() {
    }

    @Override
    public void onPullToRefresh() {
        refreshAccountInfo();
    }
}
