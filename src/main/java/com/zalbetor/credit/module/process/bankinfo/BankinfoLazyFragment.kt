/*
 * Adapts the parent bank-card form to one page by supplying its page and event codes, adding a
 * skip link, and choosing heading text from a config flag. Overridden callbacks for clicks, edits,
 * confirm and upload turn view ids into trackEvent codes. Two lazy maps, built from initClickDot
 * and initEditDot on first use, hold these codes. Skipping or a successful upload passes a
 * ResultUploadInfo to jumpNextPage to move on.
 */
package com.zalbetor.credit.module.process.bankinfo

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.appsflyer.R as AppsflyerR
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import com.zalbetor.credit.view.TextViewLine
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import lib.app.common.ext.clickNoRepeat
import lib.app.common.ext.getConfigInfo
import lib.app.common.ui.page.listener.LayoutClickHandler
import app.widget.util.DensityUtils
import app.text.span.builder.SpanTextBuilder

/**
 * 银行卡信息
 */
open class BankinfoLazyFragment : BankinfoParentFragment() {
    /**
     * Each map is built once, on first lookup, from the overridable init method, so a subclass's
     * override decides its contents.
     */
    private val clickDots by lazy {
        return@lazy initClickDot()
    }
    private val editDots by lazy {
        return@lazy initEditDot()
    }

    override fun getPageNumber(): String {
        return "1035"
    }

    override fun getEntryEvent(): String {
        return "1035-1"
    }

    override fun getStayEvent(): String {
        return "1035-3"
    }

    override fun getBackEvent(): String {
        return "1035-10"
    }

    override fun isSkipProcessListActivity(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextViewLine>(R.id.ahe).visibility = View.VISIBLE
        // Skipping records 1035-2, then moves on through skipAndJumpNextPage without uploading
        // anything.
        requireView().findViewById<View>(R.id.ahe).clickNoRepeat {
            trackEvent("1035-2")
            skipAndJumpNextPage()
        }

        requireView().findViewById<TextViewLine>(R.id.ahe).visibility = View.VISIBLE

        // A null config and a false flag both take the else branch and show the plain string.
        if (getConfigInfo()?.isSalarySheetFlow() == true) {
            requireView().findViewById<AppCompatImageView>(AppsflyerR.id.image)
                .setImageResource(R.drawable.so)
            context?.let { its ->
                val span = SpanTextBuilder()
                span.appendText(its, R.string.ya)
                // The heading is built from the first string, then "50%" in the color resource,
                // then the second string sized at 16dp converted to pixels.
                span.appendColor(ContextCompat.getColor(its, R.color.de), "50%")
                span.appendSize(DensityUtils.dp2px(16f).toInt(), its.getString(R.string.fv))
                val spannable = span.build()
                requireView().findViewById<TextView>(R.id.ai_).text = spannable
            }

            requireView().findViewById<ConstraintLayout>(R.id.ix)?.let {
                it.clickNoRepeat(LayoutClickHandler(this))
            }
        } else {
            requireView().findViewById<TextView>(R.id.ai_).text = getString(R.string.m1)
        }
    }

    private fun skipAndJumpNextPage() {
        val bean = ResultUploadInfo()
        // current_step is set to 1110 on an otherwise fresh bean before it goes to jumpNextPage.
        bean.current_step = 1110
        jumpNextPage(bean)
    }

    override fun clickEvent(id: Int) {
        // Ids with no entry in the map record no event.
        clickDots[id]?.let { trackEvent(it) }
    }

    override fun confirmClick() {
        doConfirm()
    }

    override fun editEvent(viewId: Int, dot: String) {
        // For example, eg gives 1035-6. With an empty edit map, any other id falls back to the dot
        // passed in, as does an entry holding an empty string.
        when (viewId) {
            R.id.eg -> trackEvent("1035-6")
            R.id.en -> trackEvent("1035-7")
            else -> editDots[viewId]?.let {
                if (it.isNotEmpty())
                    trackEvent(it)
                else
                    trackEvent(dot)
            } ?: trackEvent(dot)
        }
    }

    override fun uploadClick() {
        // The parent upload handling runs first, then 1035-9 is recorded.
        super.uploadClick()
        trackEvent("1035-9")
    }

    override fun initClickDot(): Map<Int, String> {
        return mutableMapOf<Int, String>().apply {
            put(R.id.ef, "1035-5")
            put(R.id.fd, "1035-4")
            put(R.id.aec, "1035-8")
        }
    }

    override fun initEditDot(): Map<Int, String> {
        return mutableMapOf()
    }

    override fun uploadSuccess(data: ResultUploadInfo?) {
        super.uploadSuccess(data)
        trackEvent("1035-11")
        // data may be null and is passed on to jumpNextPage unchanged.
        jumpNextPage(data)
    }

    /**
     * Exiting the dialog does nothing on this page.
     */
    override fun dialogExit() {

    }

}
