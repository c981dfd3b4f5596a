/*
 * Shows payment instructions as a list of seven entries, a header and six numbered steps. The
 * toolbar title switches when the launching intent asks for the BBVA type.
 */
package com.zalbetor.credit.module.repayment;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbetor.credit.base.BaseActivity;
import com.zalbetor.credit.bean.RepaymentHelpInfo;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import lib.shared.core.ui.repayment.adapter.RepaymentExplainAdapter;
import com.zalbetor.credit.util.ViewUtils;

public final class RepaymentExplainActivity extends BaseActivity {
    /**
     * Companion holds nothing, and its private constructor makes this static instance the only
     * one.
     */
    public static final Companion Companion = new Companion();
    /**
     * This is the intent extra name read in onCreate; callers put TYPE_BBVA or TYPE_SPEI under it.
     */
    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_BBVA = 1;
    public static final int TYPE_SPEI = 2;

    public static final class Companion {
        private Companion() {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ax);
        Toolbar toolbar = findViewById(R.id.a0j);
        ViewUtils.setupToolbar(this, toolbar, R.color.pf, R.color.aq);
        // A missing extra falls back to TYPE_SPEI, so only an explicit 1 sets title x3. SPEI, any
        // other value or a missing action bar keeps the existing title.
        if (getIntent().getIntExtra(KEY_TYPE, TYPE_SPEI) == TYPE_BBVA) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(R.string.x3);
            }
        }
        ((RecyclerView) findViewById(R.id.a5s)).setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView = findViewById(R.id.a5s);
        // Seven entries: a header, then six steps, with no trailing entry like the one the Paynet
        // help list ends with.
        RepaymentHelpInfo[] helpInfos = new RepaymentHelpInfo[7];
        // The header carries -1 as icon, empty text and image pg.
        helpInfos[0] = new RepaymentHelpInfo(-1, "", R.drawable.pg);
        int step1Icon = R.drawable.ut;
        String step1Text = getString(R.string.wb);
        helpInfos[1] = new RepaymentHelpInfo(step1Icon, step1Text, R.drawable.ph);
        int step2Icon = R.drawable.uu;
        String step2Text = getString(R.string.wc);
        helpInfos[2] = new RepaymentHelpInfo(step2Icon, step2Text, R.drawable.pi);
        int step3Icon = R.drawable.uv;
        String step3Text = getString(R.string.wd);
        helpInfos[3] = new RepaymentHelpInfo(step3Icon, step3Text, R.drawable.pj);
        int step4Icon = R.drawable.uw;
        String step4Text = getString(R.string.we);
        helpInfos[4] = new RepaymentHelpInfo(step4Icon, step4Text, R.drawable.pk);
        // Steps five and six continue the pattern with ux/wf/pl and uy/wg/pm.
        int step5Icon = R.drawable.ux;
        String step5Text = getString(R.string.wf);
        helpInfos[5] = new RepaymentHelpInfo(step5Icon, step5Text, R.drawable.pl);
        int step6Icon = R.drawable.uy;
        String step6Text = getString(R.string.wg);
        helpInfos[6] = new RepaymentHelpInfo(step6Icon, step6Text, R.drawable.pm);
        recyclerView.setAdapter(new RepaymentExplainAdapter(this, kotlin.collections.CollectionsKt.listOf(helpInfos)));
    }
}
