/*
 * Shows the monthly salary-day pickers as two BaseInfoView fields, inflated from R.layout.ht into
 * a vertical layout: a5y holds the first day and a5z the second. SalaryView attaches this view for
 * salary types 1 and 2. It reads and writes both fields through the overridden getters and
 * setters. For type 2 it hides the second field through setSalary2Status. While that field is
 * hidden, getSalary2 reports null, so callers can tell a hidden field apart from an empty one.
 */
package com.zalbetor.credit.view.salary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zalbetor.credit.view.BaseInfoView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.util.ViewUtils

class SalaryMonthView : BaseSalaryView {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        View.inflate(context, R.layout.ht, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
        View.inflate(context, R.layout.ht, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
                                                                                  defStyleAttr) {
        orientation = VERTICAL
        View.inflate(context, R.layout.ht, this)
    }

    override fun getSalary1(): String? {
        return findViewById<BaseInfoView?>(R.id.a5y)?.viewText
    }

    override fun getSalary2(): String? {
        val salaryView2 = findViewById<BaseInfoView>(R.id.a5z)
        // A hidden second field yields null instead of its text. SalaryView.setEmptyErrorHint
        // flags the second day only when this returns a non-null empty string, so a GONE field is
        // never reported as missing.
        if (salaryView2.visibility == View.GONE) {
            return null
        }
        return findViewById<BaseInfoView?>(R.id.a5z)?.viewText
    }

    /**
     * Ignores the argument and always passes VERTICAL, so the two fields stay stacked even if a
     * caller or layout attribute asks for horizontal.
     */
    override fun setOrientation(orientation: Int) {
        super.setOrientation(VERTICAL)
    }

    /**
     * Passes the enabled state down to both day fields, including a hidden second field, so it is
     * already in the right state when it is shown again.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<BaseInfoView?>(R.id.a5y)?.isEnabled = enabled
        findViewById<BaseInfoView?>(R.id.a5z)?.isEnabled = enabled
    }

    /**
     * Null is stored as an empty string, so getSalary1 afterwards returns "" and not null.
     */
    override fun setSalary1(salary: String?) {
        findViewById<BaseInfoView>(R.id.a5y)?.viewText = salary ?: ""
    }

    override fun setSalary1Click(listener: OnClickListener) {
        findViewById<BaseInfoView>(R.id.a5y)?.let { ViewUtils.setClickListener(it, listener) }
    }

    override fun setSalary2(salary: String?) {
        findViewById<BaseInfoView>(R.id.a5z)?.viewText = salary ?: ""
    }

    override fun setSalary2Click(listener: OnClickListener) {
        findViewById<BaseInfoView>(R.id.a5z)?.let { ViewUtils.setClickListener(it, listener) }
    }

    override fun setSalary2Status(visible: Boolean) {
        findViewById<BaseInfoView>(R.id.a5z)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSalaryDay1Error(text: String) {
        findViewById<BaseInfoView>(R.id.a5y)?.setError(text, true)
    }

    override fun setSalaryDay2Error(text: String) {
        findViewById<BaseInfoView>(R.id.a5z)?.setError(text, true)
    }

    /**
     * SalaryView.synchClick uses this lambda overload when the view is attached.
     * SalaryView.setSalary1Click instead uses the OnClickListener overload above.
     */
    override fun setSalary1Click(listener: (() -> Unit)) {
        findViewById<BaseInfoView>(R.id.a5y)?.let { ViewUtils.setClickFunction(it) { listener() } }
    }

    override fun setSalary2Click(listener: (() -> Unit)) {
        findViewById<BaseInfoView>(R.id.a5z)?.let { ViewUtils.setClickFunction(it) { listener() } }
    }

    override fun getSalary1View(): BaseInfoView? {
        return findViewById(R.id.a5y)
    }

    override fun getSalary2View(): BaseInfoView? {
        return findViewById(R.id.a5z)
    }
}
