/*
 * Shows a scrolling list of payment help steps: six entries built in order and handed to
 * PaynetHelpAdapter inside a vertical list.
 */
package com.zalbetor.credit.module.repayment;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbetor.credit.base.BaseActivity;
import com.zalbetor.credit.bean.RepaymentHelpInfo;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import lib.shared.core.ui.repayment.adapter.PaynetHelpAdapter;
import com.zalbetor.credit.util.ViewUtils;

public final class PaynetHelpActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        Toolbar toolbar = findViewById(R.id.a0j);
        ViewUtils.setupToolbar(this, toolbar, R.color.pf, R.color.aq);
        ((RecyclerView) findViewById(R.id.a5s)).setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView = findViewById(R.id.a5s);
        RepaymentHelpInfo[] helpInfos = new RepaymentHelpInfo[6];
        // The first entry has -1 as icon and empty text, carrying only image pg.
        helpInfos[0] = new RepaymentHelpInfo(-1, "", R.drawable.pg);
        int step1Icon = R.drawable.ut;
        // Steps one to four each pair an icon, a string resource text and an image, running from
        // ut/uf/ph through uw/ui/pk.
        String step1Text = getString(R.string.uf);
        helpInfos[1] = new RepaymentHelpInfo(step1Icon, step1Text, R.drawable.ph);
        int step2Icon = R.drawable.uu;
        String step2Text = getString(R.string.ug);
        helpInfos[2] = new RepaymentHelpInfo(step2Icon, step2Text, R.drawable.pi);
        int step3Icon = R.drawable.uv;
        String step3Text = getString(R.string.uh);
        helpInfos[3] = new RepaymentHelpInfo(step3Icon, step3Text, R.drawable.pj);
        int step4Icon = R.drawable.uw;
        String step4Text = getString(R.string.ui);
        helpInfos[4] = new RepaymentHelpInfo(step4Icon, step4Text, R.drawable.pk);
        // The last entry has icon vm, empty text and -1 as image.
        helpInfos[5] = new RepaymentHelpInfo(R.drawable.vm, "", -1);
        // listOf wraps the array as a read-only List in the same order for the adapter.
        recyclerView.setAdapter(new PaynetHelpAdapter(this, kotlin.collections.CollectionsKt.listOf(helpInfos)));
    }
}
