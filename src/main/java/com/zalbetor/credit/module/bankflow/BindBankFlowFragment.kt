/*
 * Shows the bank statement screen used when binding. When the view is created it loads data with
 * token source 1, and its submit button sends type 2 with the same source. A successful submit
 * posts BindEvent and closes the screen. After that, the base still calls changeStatus to mark the
 * statement finished.
 */
package com.zalbetor.credit.module.bankflow

import com.account.bind.event.model.BindEvent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalbetor.credit.bean.rspbean.SalaryInfo
import com.zalbetor.credit.view.BaseInfoView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.credit.app.ext.setOnClickAction

class BindBankFlowFragment : BaseBankFlowFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<TextView>(R.id.ai2)?.setOnClickAction {
            trackEvent("1045-8")
            getOrSetData(2, 1)
        }
        getOrSetData(1, 1)
        // The heading is the b9 string followed by " !", while the other two screens append ". ".
        this.view?.findViewById<TextView>(R.id.agx)?.text = StringBuffer().append(getString(R.string.b9)).append(" !").toString()
    }

    override fun initEditDot(): Map<Int, String> {
        val map = mutableMapOf<Int, String>()
        // Keys are the hash codes of the three edit views, so each field maps to its own event id;
        // if any of the three views is absent, the cast throws.
        map[(view?.findViewById<BaseInfoView>(R.id.eh) as BaseInfoView).editView.hashCode()] = "1045-5"
        map[(view?.findViewById<BaseInfoView>(R.id.ei) as BaseInfoView).editView.hashCode()] = "1045-6"
        map[(view?.findViewById<BaseInfoView>(R.id.ej) as BaseInfoView).editView.hashCode()] = "1045-7"
        return map
    }

    override fun setBankFlowSuccess(data: SalaryInfo) {
        // On success, this screen closes (the list shows the bind's success) and does not update
        // the session.
        BindEvent.post()
        finish()
    }

    /**
     * The scan hooks only log this page's events.
     */
    override fun scanClick() {
        trackEvent("1045-3")
    }

    override fun scanSuccess() {
        trackEvent("1045-4")
    }

    override fun getPageNumber(): String = "1045"

    override fun getEntryEvent(): String = "1045-1"

    override fun getStayEvent(): String = "1045-2"

    override fun getBackEvent(): String = "1045-9"

}
