/*
 * Salary sheet fragment that sends a MODE_SUBMIT request as soon as its view is created, and
 * resends with MODE_INCREASE_QUOTA when the ai2 view is clicked. On a type 2 success, it finishes
 * and then posts BindEvent and a ResultEvent with value 1 on LiveDataBus.
 */
package com.zalbetor.credit.module.salary

import com.account.bind.event.model.BindEvent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.credit.core.bus.LiveDataBus
import app.event.bus.common.model.ResultEvent
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.bean.rspbean.SalaryInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class BindSalaryFragment : BaseSalaryFragment() {

    override fun setSalarySuccess(data: SalaryInfo) {
        finish()
        BindEvent.post()
        val event = ResultEvent(1)
        LiveDataBus.get(ResultEvent::class.java).post(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()?.findViewById<TextView?>(R.id.ai2)?.run {
            ViewUtils.setOnClick(this) {
                getOrSetData(MODE_INCREASE_QUOTA, 1)
            }
        }
        // Runs on every view creation, so a recreated view sends the request again.
        getOrSetData(MODE_SUBMIT, 1)
        // Title text is the yc string followed by " !".
        getView()?.findViewById<TextView>(R.id.agx)?.text =
            StringBuffer().append(
                getString(
                    R.string.yc
                )
            ).append(
                " !"
            ).toString()
    }
}
