/*
 * Shows a single salary-day field, a61, inflated from R.layout.hv, which SalaryView uses for
 * salary types 3 and 4. Only the first-day methods act on a61. Every second-day setter is a no-op,
 * and getSalary2 and getSalary2View return null. As a result, SalaryView's getSalaryInfo gets a
 * null second value, and setEmptyErrorHint never flags a second day.
 */
package com.zalbetor.credit.view.salary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zalbetor.credit.view.BaseInfoView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.util.ViewUtils

class SalaryWeekView : BaseSalaryView {

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.hv, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.hv, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
                                                                                  defStyleAttr) {
        View.inflate(context, R.layout.hv, this)
    }

    override fun getSalary1(): String? {
        return findViewById<BaseInfoView?>(R.id.a61)?.viewText
    }

    /**
     * Null, not an empty string, marks the second day as absent for SalaryView's checks.
     */
    override fun getSalary2(): String? {
        return null
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<BaseInfoView?>(R.id.a61)?.isEnabled = enabled
    }

    /**
     * Null is stored as an empty string, so an unset day reads back as "".
     */
    override fun setSalary1(salary: String?) {
        findViewById<BaseInfoView>(R.id.a61)?.viewText = salary ?: ""
    }

    override fun setSalary1Click(listener: OnClickListener) {
        findViewById<BaseInfoView>(R.id.a61)?.let { ViewUtils.setClickListener(it, listener) }
    }

    override fun setSalary2Click(listener: OnClickListener) {
    }

    override fun setSalary2(salary: String?) {
    }

    override fun setSalary2Status(visible: Boolean) {
    }

    override fun setSalaryDay1Error(text: String) {
        findViewById<BaseInfoView>(R.id.a61)?.setError(text, true)
    }

    override fun setSalaryDay2Error(text: String) {
    }

    /**
     * SalaryView.synchClick uses this lambda overload when the view is attached.
     */
    override fun setSalary1Click(listener: (() -> Unit)) {
        findViewById<BaseInfoView>(R.id.a61)?.let { ViewUtils.setClickFunction(it) { listener() } }
    }

    override fun setSalary2Click(listener: (() -> Unit)) {
    }

    override fun getSalary1View(): BaseInfoView? {
        return findViewById(R.id.a61)
    }

    override fun getSalary2View(): BaseInfoView? {
        return null
    }
}
