/*
 * Shows one of two bank-flow fragments under a toolbar. onCreate inflates the layout, sets up the
 * toolbar and restyles the status bar. It then reads the "type" intent extra to choose the
 * fragment: 1 gives ReBankFlowFragment and 2 gives FirstBankFlowFragment, and any other value
 * switches in no fragment. getFragmentViewId returns the container view id that the base activity
 * uses.
 */
package com.zalbetor.credit.module.bankflow;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zalbetor.credit.base.BaseFragmentActivity;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.util.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BankFlowActivity extends BaseFragmentActivity {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public int getFragmentViewId() {
        return R.id.dq;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        Toolbar bank_flow_title = (Toolbar) findViewById(R.id.dr);
        Intrinsics.checkNotNullExpressionValue(bank_flow_title, "bank_flow_title");
        ViewUtils.initToolbar(this, bank_flow_title, 0, 0, 6);
        // Status bar: drop translucent flags, draw the bar background, dark icons on API 23+
        int sdkInt = Build.VERSION.SDK_INT;
        Window window = getWindow();
        // The translucent status flag has to be cleared, because the window ignores the color from
        // setStatusBarColor while that flag is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        int systemUiVisibility = sdkInt >= 23
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // setStatusBarColor only takes effect while the window draws its own system bar
        // backgrounds, so this flag is added before the color is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(systemUiVisibility);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.pf));
        // A missing extra counts as 1, so a caller that passes no type gets ReBankFlowFragment.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            switchFragment(new ReBankFlowFragment());
        } else if (type == 2) {
            switchFragment(new FirstBankFlowFragment());
        }
    }
}
