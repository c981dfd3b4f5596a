/*
 * Hosts the income-information form. onCreate sets the layout, the toolbar and the status bar,
 * then reads the int extra "type" to pick the fragment placed in the container that
 * getFragmentViewId names. Type 1 gives ReSalaryFragment and type 2 gives FirstSalaryFragment. A
 * missing extra defaults to 1, and any other value places no fragment. The access$ methods expose
 * the same 2, 1 and "type" values that onCreate writes as literals.
 */
package com.zalbetor.credit.module.salary;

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

/**
 * 类描述：收入信息填写
 */
public final class ReSalaryActivity extends BaseFragmentActivity {
    public static final ReSalaryCompanion Companion = new ReSalaryCompanion();

    @Override
    public int getFragmentViewId() {
        return R.id.a63;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2);
        Toolbar toolbar = findViewById(R.id.a2r);
        ViewUtils.setupToolbar(this, toolbar, R.color.pf, R.color.aq);
        // Status bar: solid color, dark icons from API 23 on
        int statusBarColor = R.color.aq;
        // 4 & 2 is 0, so this branch never runs and the color stays R.color.aq. 4 & 4 is 4, so
        // lightStatusBar below is true, and on API 23 and later the icons turn dark.
        if ((4 & 2) != 0) {
            statusBarColor = R.color.pb;
        }
        boolean lightStatusBar = (4 & 4) != 0;
        Window window = getWindow();
        // The translucent status and navigation flags would stop the solid color from showing.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Dark status icons exist only from API 23, so older versions get the stable layout alone.
        int systemUiVisibility = lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // setStatusBarColor has no effect without this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(systemUiVisibility);
        window.setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        // The default of 1 means a launch without the extra opens ReSalaryFragment.
        int intExtra = getIntent().getIntExtra("type", 1);
        if (intExtra == 1) {
            switchFragment(new ReSalaryFragment());
        } else if (intExtra == 2) {
            switchFragment(new FirstSalaryFragment());
        }
    }

    /**
     * These constants match onCreate's cases: 2 selects FirstSalaryFragment, 1 selects
     * ReSalaryFragment, and "type" is the extra key it reads.
     */
    public static final int access$getFIRST_TYPE$cp() {
        return 2;
    }

    public static final int access$getREPEAT_TYPE$cp() {
        return 1;
    }

    public static final String access$getTYPE$cp() {
        return "type";
    }

    @Override
    public void _$_clearFindViewByIdCache() {}

    /**
     * Has no members; Companion is its single shared instance.
     */
    public static final class ReSalaryCompanion {
        public ReSalaryCompanion() {}
    }
}
