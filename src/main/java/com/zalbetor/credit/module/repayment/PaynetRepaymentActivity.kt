/*
 * Adds a Paynet payment option on top of the offline repayment screen. After the parent builds its
 * views, initView registers a PaynetObserver on the view model's result LiveData, calls
 * setStatus(1, ""), shows the Paynet section and map, replaces the network tip text and sets the
 * map's click listener. The Paynet menu item opens a WebViewActivity whose URL carries the
 * repayment date, the total and an optional email.
 */
package com.zalbetor.credit.module.repayment

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.zalbetor.credit.module.webview.WebViewActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import com.zalbetor.credit.manager.H5UrlManager
import shared.credit.core.ui.paynet.PaynetMapClickListener
import shared.credit.core.ui.paynet.PaynetObserver
import shared.credit.core.ui.repay.model.RepaymentViewModel
import com.zalbetor.credit.util.ViewUtils

class PaynetRepaymentActivity : OfflineRepaymentActivity() {
    /**
     * Created lazily, so the first access in initView happens after super.initView() and uses the
     * inherited viewModelFactory.
     */
    private val viewModel: RepaymentViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(RepaymentViewModel::class.java)
    }

    override fun initView() {
        super.initView()
        ViewUtils.observe(
            viewModel.resultLiveData, this, PaynetObserver(this)
        )
        // The observer is registered before this call, so it is already attached when the status
        // is set.
        viewModel.setStatus(1, "")
        findViewById<LinearLayout>(R.id.offline_ll_paynet).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_paynet_map).visibility = View.VISIBLE
        findViewById<TextView>(R.id.network_tip).setText(R.string.paynet_repayment_tip)
        findViewById<FrameLayout>(R.id.fl_paynet_map).setOnClickListener(PaynetMapClickListener(this))
    }

    override fun getEntryEvent() = "1040-1"

    override fun getBackEvent() = "1040-2"

    override fun getStayEvent() = ""

    override fun getPageNumber() = "1040"

    override fun getDotPageNumber(): String = "1040"

    override fun copyClick() {
        trackEvent("1040-3")
    }

    /**
     * Empty by default, which leaves the email parameter out of the Paynet URL.
     */
    var email = ""

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_paynet) {
            trackEvent("1040-4")
            // For example, with no email set the URL is the base URL followed by "?date=" plus
            // repayDate, then "&repayAmount=" plus repayTotal.
            val url = StringBuilder(H5UrlManager.baseUrl).apply {
                append("?date=")
                append(repayDate)
                append("&repayAmount=")
                append(repayTotal)
                if (email.isNotEmpty()) {
                    append("&email=")
                    append(email)
                }
            }.toString()
            val intent = Intent(this, WebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("show_title", false)
                putExtra("intercept_webview_back_key", false)
                putExtra("from", "normal")
            }
            ViewUtils.startActivity(this, WebViewActivity::class.java, intent)
        }
        // Every item, including the Paynet one, is passed on to the parent, so the parent's result
        // is what gets returned.
        return super.onOptionsItemSelected(item)
    }
}
