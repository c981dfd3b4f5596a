/*
 * Shows the bank statement screen for the first pass, which loads and submits with token source 2.
 * On success it stores the returned SalaryInfo in UserSession when a current activity is found,
 * and the base then marks the statement finished.
 */
package com.zalbetor.credit.module.bankflow

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.SalaryInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.credit.app.ext.setOnClickAction
import com.zalbetor.credit.user.UserSession

class FirstBankFlowFragment : BaseBankFlowFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<TextView>(R.id.ai2)?.setOnClickAction {
            trackEvent("1044-9")
            getOrSetData(2, 2)
        }
        getOrSetData(1, 2)
        // The heading is b9 plus ". ", the same text that starts ReBankFlowFragment's heading.
        this.view?.findViewById<TextView>(R.id.agx)?.text = StringBuffer().append(getString(R.string.b9)).append(". ").toString()
    }

    override fun setBankFlowSuccess(data: SalaryInfo) {
        val currentActivity = getCurrentActivity() as BaseActivity?
        if (currentActivity != null) {
            UserSession.updateSalaryInfo(currentActivity, data)
        }
    }
}
