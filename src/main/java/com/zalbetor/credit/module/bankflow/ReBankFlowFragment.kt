/*
 * Shows the bank statement screen for a repeat pass. It loads and submits with token source 2, as
 * FirstBankFlowFragment does, and stores a successful result in UserSession. It also logs page
 * 1044 events for its fields and its scan actions.
 */
package com.zalbetor.credit.module.bankflow

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.SalaryInfo
import com.zalbetor.credit.view.BaseInfoView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.credit.app.ext.setOnClickAction
import com.zalbetor.credit.user.UserSession

class ReBankFlowFragment : BaseBankFlowFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<TextView>(R.id.ai2)?.setOnClickAction {
            // Uses the same submit event id, 1044-9, as FirstBankFlowFragment.
            trackEvent("1044-9")
            getOrSetData(2, 2)
        }
        getOrSetData(1, 2)
        // The heading is b9, then ". ", then the zw string.
        this.view?.findViewById<TextView>(R.id.agx)?.text = StringBuffer().append(getString(R.string.b9)).append(". ").append(getString(R.string.zw)).toString()
    }

    override fun initEditDot(): Map<Int, String> {
        val map = mutableMapOf<Int, String>()
        // Each edit view's hash code keys its own event id, 1044-6 to 1044-8; if any of the views
        // is absent, the cast throws.
        map[(view?.findViewById<BaseInfoView>(R.id.eh) as BaseInfoView).editView.hashCode()] = "1044-6"
        map[(view?.findViewById<BaseInfoView>(R.id.ei) as BaseInfoView).editView.hashCode()] = "1044-7"
        map[(view?.findViewById<BaseInfoView>(R.id.ej) as BaseInfoView).editView.hashCode()] = "1044-8"
        return map
    }

    override fun setBankFlowSuccess(data: SalaryInfo) {
        // Without a current activity the data is not stored, yet the base still calls changeStatus
        // afterwards.
        val currentActivity = getCurrentActivity() as BaseActivity?
        if (currentActivity != null) {
            UserSession.updateSalaryInfo(currentActivity, data)
        }
    }

    override fun scanClick() {
        trackEvent("1044-4")
    }

    override fun scanSuccess() {
        trackEvent("1044-5")
    }

    override fun getEntryEvent(): String = "1044-1"

    override fun getStayEvent(): String = "1044-3"

    override fun getBackEvent(): String = "1044-10"

    override fun getPageNumber(): String = "1044"

}
