/*
 * Shows the loan-online status page. onViewCreated observes the view model's loanOnline data and
 * then calls onRefresh, which builds an RspLoanOnline request from LoanOnlineCall and passes it
 * with LoanOnlineCallback to viewModel.request against loanOnline. Each value the observer
 * receives rewrites the amount-and-time text. The same setup sizes a status-bar spacer, links the
 * bill view to Navigator.openBill and sets the notification icon.
 */
package com.zalbetor.credit.module.home.advance

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalbetor.credit.bean.rspbean.RspLoanOnline
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.view.ToolbarLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import lib.app.core.module.home.advance.LoanOnlineCall
import lib.app.core.module.home.advance.LoanOnlineCallback
import lib.app.core.module.home.advance.LoanOnlineViewModel
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.manager.Navigator
import app.widget.util.DensityUtils

class LoanOnlineFragment : BaseHomeFragment() {
    override fun getPageNumber(): String {
        return "1019"
    }

    override fun getEntryEvent(): String =
        "1019-1"

    override fun contentView(): View {
        return View.inflate(supportContext, R.layout.ec, null)
    }

    private val viewModelLazy = lazy {
        androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(LoanOnlineViewModel::class.java)
    }
    private var pullRefreshed = false

    /**
     * Each call issues a fresh request through the same view model; its result reaches setLoanTime
     * through the observer registered in onViewCreated.
     */
    override fun onRefresh() {
        val viewModel = viewModelLazy.value
        val data = RequestBuilder.build(
            RspLoanOnline::class.java,
            LoanOnlineCall(viewModel.repository)
        )
        viewModel.request(viewModel.loanOnline, data, LoanOnlineCallback(viewModel))
    }

    override fun getToolbar(): ToolbarLayout? {
        return view?.findViewById<View>(R.id.a_e) as ToolbarLayout?
    }

    override fun notifyiconChange() {
        setAndShowNofifyIcon(
            R.drawable.d3,
            morningImgView = true, iconRes = R.drawable.k2
        )
    }

    override fun onPullToRefresh() {
        refreshAccountInfo()
        pullRefreshed = true
    }

    // Shows the disbursed amount and the estimated time
    private fun setLoanTime(online: RspLoanOnline) {
        // Skipped once the view is destroyed, since a late response has no view to write into.
        if (!isDestroyView()) {
            // estimate_time is shown as day/month/year with 24-hour time, and a null disbursed
            // amount is formatted as an empty string.
            val time = DensityUtils.formatDate(online.estimate_time, "dd/MM/yyyy HH:mm")
            val disburseAmount = online.disburse_amount
            val text = DensityUtils.colorText(
                supportContext,
                R.string.n3,
                R.color.cx,
                ViewUtils.formatAmount(disburseAmount ?: ""),
                time
            )
            view?.findViewById<TextView>(R.id.acq)?.text = text
        }
    }

    public override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        // Registered before onRefresh so the first response already has an observer.
        ViewUtils.observe(
            viewModelLazy.value.loanOnline,
            this
        ) { setLoanTime(it) }
        onRefresh()
        val statusSpace = requireView().findViewById<View>(R.id.a8q)
        val layoutParams = statusSpace.layoutParams
        // Skipped when the spacer has no layout params yet.
        if (layoutParams != null) {
            val context = statusSpace.context
            // Android's status_bar_height dimen is looked up by name; the spacer gets that height
            // minus 1 dp, clamped at 0, so if dp2px(1f) returns 3 px, a 72 px bar gives a 69 px
            // spacer.
            val identifier =
                context.resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
            layoutParams.height = Math.max(
                context.resources.getDimensionPixelSize(
                    identifier
                ) - DensityUtils.dp2px(1.0f), 0)
            statusSpace.layoutParams = layoutParams
        }
        val viewBill = requireView().findViewById<View>(R.id.aj2)
        ViewUtils.setOnClick(viewBill) {
            Navigator.openBill(supportContext)
        }
        notifyiconChange()
    }
}
