/*
 * Drives a salary-information form page on top of BaseSalaryFragment. It gives the base class its
 * page and event codes, enables the submit button only when three BaseInfoView fields are filled,
 * and routes the submit, link and initial-load requests through getOrSetData. When a SalaryInfo is
 * saved, it is applied to UserSession through the host activity and the page closes.
 */
package com.zalbetor.credit.module.salary

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalbetor.credit.bean.rspbean.SalaryInfo
import com.zalbetor.credit.view.BaseInfoView
import com.zalbetor.credit.view.TextViewLine
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.app.common.ext.isFilled
import app.credit.common.ext.onClick
import com.zalbetor.credit.user.UserSession
import app.text.span.builder.SpanTextBuilder

class FirstSalaryFragment : BaseSalaryFragment() {

    /**
     * Page code; every event code in this class uses it as its prefix.
     */
    override fun getPageNumber(): String {
        return "1021"
    }

    override fun getEntryEvent(): String {
        return "1021-1"
    }

    override fun getStayEvent(): String {
        return "1021-3"
    }

    override fun getBackEvent(): String {
        return "1021-10"
    }

    override fun scanClick() {
        trackEvent("1021-4")
    }

    override fun scanSuccess() {
        trackEvent("1021-5")
    }

    /**
     * A field that cannot be found reads as an empty string, so the button stays disabled until
     * all three values pass isFilled.
     */
    override fun checkBtnStatus() {
        val company = view?.findViewById<BaseInfoView>(R.id.eh)?.getViewText() ?: ""
        val companyAddress = view?.findViewById<BaseInfoView>(R.id.ei)?.getViewText() ?: ""
        val income = view?.findViewById<BaseInfoView>(R.id.ej)?.getViewText() ?: ""
        if (company.isFilled() && companyAddress.isFilled() && income.isFilled()) {
            view?.findViewById<TextView>(R.id.ai2)?.isEnabled = true
        } else {
            view?.findViewById<TextView>(R.id.ai2)?.isEnabled = false
        }
    }

    // Maps each input field's edit view to the event code reported for it
    override fun initEditDot(): Map<Int, String> {
        val map = mutableMapOf<Int, String>()
        // Keys are edit-view hash codes. A missing edit view gives key 0, and if two are missing
        // the later entry overwrites the earlier one. view!! throws if this runs before the view
        // exists.
        map[view!!.findViewById<BaseInfoView>(R.id.eh).getEditView()?.hashCode() ?: 0] = "1021-6"
        map[view!!.findViewById<BaseInfoView>(R.id.ei).getEditView()?.hashCode() ?: 0] = "1021-7"
        map[view!!.findViewById<BaseInfoView>(R.id.ej).getEditView()?.hashCode() ?: 0] = "1021-8"
        return map
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view?.findViewById<TextView>(R.id.ai2)?.onClick {
            trackEvent("1021-9")
            getOrSetData(2, 2, 2)
        }
        view?.findViewById<LinearLayout>(R.id.vu)?.visibility =View.VISIBLE
        // The same string is inserted into the formatted text and then highlighted, so the
        // highlight always covers the inserted part.
        val targetText = getString(R.string.vn)
        view?.findViewById<TextView>(R.id.acv)?.apply {
            val builder = SpanTextBuilder()
            builder.setContent(this@FirstSalaryFragment.resources.getString(R.string.vm, targetText))
            builder.setHighlightColor(ContextCompat.getColor(
                supportContext,
                R.color.cx
            ))
            builder.setHighlightText(targetText)
            text = builder.build()
        }
        (view?.findViewById<TextViewLine>(R.id.acu))?.let { mTextViewLine ->
            mTextViewLine.setText(R.string.zv)
        }
        view?.findViewById<TextViewLine>(R.id.acu)?.onClick {
            trackEvent("1021-11")
            getOrSetData(2, 2, 3)
        }

        // Runs after both click listeners are attached.
        getOrSetData(1, 2)

        (view?.findViewById<TextView>(R.id.agx))?.let { mTextView ->
            val prompt =
                StringBuffer()
                    .append(getString(R.string.yc)).append(". ")
                    .append(getString(R.string.zw)).toString()
            mTextView.text = prompt
        }
    }

    /**
     * Only a null currentActivity skips the session update; finish() runs either way.
     */
    override fun setSalarySuccess(data: SalaryInfo) {
        (currentActivity as ReSalaryActivity?)?.let {
            UserSession.applySalaryInfo(it, data)
        }
        finish()
    }


}
