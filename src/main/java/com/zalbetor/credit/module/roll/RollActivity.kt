/*
 * Shows a roll detail screen and lets the user start a repayment or confirm the roll. onCreate
 * styles the toolbar and status bar, routes every clickable view to onClick, attaches observers to
 * the view model's LiveData, then requests the roll detail. Each response passes through
 * setViewData, which keeps it in the `detail` field and fills the labels and channel sections.
 * onClick reads that field to show a breakdown dialog, copy the repay code, or open one of three
 * repayment screens. The confirm action requests the server time, and ServerTimeObserver handles
 * the result.
 */
package com.zalbetor.credit.module.roll

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.bean.rspbean.RspRollDetail
import com.zalbetor.credit.module.repayment.OnlineRepaymentActivity
import com.zalbetor.credit.module.repayment.OxxoRepaymentActivity
import com.zalbetor.credit.module.repayment.PaynetRepaymentActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import shared.app.core.dialog.RollDetailDialog
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.util.ViewUtils
import shared.app.core.viewmodel.roll.RollDetailCallback
import shared.app.core.viewmodel.roll.RollDetailRequest
import shared.app.core.viewmodel.roll.RollViewModel
import shared.app.core.viewmodel.roll.ServerTimeCallback
import shared.app.core.viewmodel.roll.ServerTimeObserver
import shared.app.core.viewmodel.roll.ServerTimeRequest
import app.text.span.builder.SpanTextBuilder
import app.widget.util.DensityUtils

class RollActivity : BaseActivity(), View.OnClickListener {

    /**
     * Resolved lazily on first access, which is the observe(viewModel) call in onCreate;
     * ViewModelProvider returns the same instance for this activity across configuration changes.
     */
    private val viewModel: RollViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(RollViewModel::class.java)
    }

    /**
     * Latest roll detail delivered to setViewData; it stays null until the first response arrives,
     * so click handlers either return early or fall back to empty strings while it is null.
     */
    private var detail: RspRollDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b0)
        val toolbar = findViewById<Toolbar>(R.id.a4x)
        ViewUtils.setupToolbar(this, toolbar, R.color.pf, R.color.aq)

        // Opaque status bar in R.color.aq, with dark status bar icons where supported
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices get only
        // the stable layout flag and keep light status bar icons.
        val systemUiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // statusBarColor has an effect only when the window draws the system bar backgrounds, so
        // this flag must be set before the colour is applied.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = systemUiFlags
        window.statusBarColor = ContextCompat.getColor(this, R.color.aq)

        // a5c also shows the period set by setViewData, and a4r is the online section that
        // setOnlineSectionVisible hides or shows; all six views are dispatched by id in onClick.
        ViewUtils.setClickListener(findViewById(R.id.a5c), this)
        ViewUtils.setClickListener(findViewById(R.id.a51), this)
        ViewUtils.setClickListener(findViewById(R.id.a4r), this)
        ViewUtils.setClickListener(findViewById(R.id.a4t), this)
        ViewUtils.setClickListener(findViewById(R.id.a4s), this)
        ViewUtils.setClickListener(findViewById(R.id.a50), this)

        // Fixed text built with the argument "0"; setViewData does not update this view.
        findViewById<TextView>(R.id.a58).text =
            DensityUtils.getColoredText(this, R.string.wz, R.color.cx, "0")

        // Observers are attached before loadRollDetail runs, so the detail response is delivered
        // to setViewData and the server time result to ServerTimeObserver.
        observe(viewModel)
        ViewUtils.observeLiveData(viewModel.serverTimeData, this, ServerTimeObserver(this))
        ViewUtils.observeLiveData(viewModel.rollDetailData, this) { setViewData(it) }
        loadRollDetail()
    }

    /**
     * Starts loading, builds a request typed to RspRollDetail, and hands it to handleRequest with
     * rollDetailData as the target; the result arrives asynchronously through the observer
     * registered in onCreate. It is called again from the Oxxo and Paynet taps when their amount
     * or code is missing.
     */
    private fun loadRollDetail() {
        val rollViewModel = viewModel
        rollViewModel.startLoading()
        val repository = rollViewModel.repository
        val data = RequestBuilder.build(RspRollDetail::class.java, RollDetailRequest(repository))
        rollViewModel.handleRequest(rollViewModel.rollDetailData, data, RollDetailCallback(rollViewModel))
    }

    /**
     * The latest repay time is formatted with seconds, while the next repay time is formatted as a
     * date only.
     */
    private fun setViewData(rollDetail: RspRollDetail) {
        detail = rollDetail
        findViewById<TextView>(R.id.a4y).text =
            resources.getString(R.string.k0, ViewUtils.formatAmount(rollDetail.min_repay_amount.toString()))
        findViewById<TextView>(R.id.a5c).text = ViewUtils.formatPeriod(rollDetail.period)
        findViewById<TextView>(R.id.a54).text = getString(R.string.xr, rollDetail.fee.toString())
        findViewById<TextView>(R.id.a5d).text =
            DensityUtils.formatDate(rollDetail.lastest_repay_time, "dd/MM/yyyy HH:mm:ss")
        findViewById<TextView>(R.id.a53).text = ViewUtils.formatAmount(rollDetail.next_repay_amount.toString())
        findViewById<TextView>(R.id.a57).text = DensityUtils.formatDate(rollDetail.next_repay_time, "dd/MM/yyyy")
        // The repay code label is written only when the STP code is non-null; otherwise it keeps
        // whatever text it already had, and the copy action reads that text.
        rollDetail.repay_info?.stp?.repay_code?.let {
            findViewById<TextView>(R.id.a59).text = ViewUtils.formatAccount(it)
        }
        // With repay_info present and at least one channel flag set, each section follows its own
        // flag. For example, isShowStp=false, isShowOxxo=true, isShowPaynet=false hides the online
        // section, shows Oxxo and hides Paynet. With null info or all flags false, the online
        // section is forced visible and the Oxxo and Paynet frames keep their current visibility.
        val repayInfo = rollDetail.repay_info
        if (repayInfo != null && (repayInfo.isShowStp || repayInfo.isShowOxxo || repayInfo.isShowPaynet)) {
            setOnlineSectionVisible(repayInfo.isShowStp)
            if (repayInfo.isShowOxxo) {
                findViewById<FrameLayout>(R.id.a4s).visibility = View.VISIBLE
                findViewById<TextView>(R.id.a5_).text =
                    DensityUtils.getColoredText(this, R.string.wp, R.color.cx, repayInfo.oxxo?.repay_fee.toString())
            } else {
                findViewById<FrameLayout>(R.id.a4s).visibility = View.GONE
            }
            if (repayInfo.isShowPaynet) {
                findViewById<FrameLayout>(R.id.a4t).visibility = View.VISIBLE
                findViewById<TextView>(R.id.a5a).text =
                    DensityUtils.getColoredText(this, R.string.wp, R.color.cx, repayInfo.paynet?.repay_fee.toString())
            } else {
                findViewById<FrameLayout>(R.id.a4t).visibility = View.GONE
            }
        } else {
            setOnlineSectionVisible(true)
        }
    }

    override fun onClick(v: View?) {
        when {
            // Views are matched by id in order; a null view is ignored.
            v == null -> return
            v.id == R.id.a5c -> {
                // The breakdown dialog needs loaded data, so a tap before the first response does
                // nothing.
                val data = detail ?: return
                val minDetailDialog = RollDetailDialog(this)
                val minAmount = data.min_repay_amount.toString()
                val lastRepayTime = data.lastRepayTime
                val period = ViewUtils.formatPeriod(data.period)
                val currentBuilder = SpanTextBuilder()
                // The first paragraph fills R.string.xo with the minimum amount, last repay time
                // and period, then colours each of those three substrings with R.color.cx.
                currentBuilder.format(minDetailDialog.context, R.string.xo, minAmount, lastRepayTime, period)
                currentBuilder.highlight(
                    ContextCompat.getColor(minDetailDialog.context, R.color.cx),
                    minAmount, lastRepayTime, period
                )
                val currentText = currentBuilder.build()
                val nextAmount = data.next_repay_amount.toString()
                val fee = data.fee.toString()
                val nextRepayTime = data.nextRepayTime
                val nextBuilder = SpanTextBuilder()
                // The second paragraph does the same with the next amount, fee and next repay
                // time, and each paragraph is then prefixed with its own plain label string.
                nextBuilder.format(minDetailDialog.context, R.string.xp, nextAmount, fee, nextRepayTime)
                nextBuilder.highlight(
                    ContextCompat.getColor(minDetailDialog.context, R.color.cx),
                    nextAmount, fee, nextRepayTime
                )
                val nextText = nextBuilder.build()
                minDetailDialog.findViewById<TextView>(R.id.mm).text = DensityUtils.concatSpans(
                    SpannableString(minDetailDialog.context.getString(R.string.sg)), currentText
                )
                minDetailDialog.findViewById<TextView>(R.id.mn).text = DensityUtils.concatSpans(
                    SpannableString(minDetailDialog.context.getString(R.string.sh)), nextText
                )
                minDetailDialog.show()
            }
            v.id == R.id.a51 -> {
                // Copies the displayed repay code with spaces removed; the copy happens even when
                // the text is empty, but the toast appears only for non-empty text.
                val orderNo = findViewById<TextView>(R.id.a59).text.toString()
                ViewUtils.copyToClipboard(orderNo.replace(" ", ""))
                val text = findViewById<TextView>(R.id.a59).text
                if (text.isNotEmpty()) {
                    ViewUtils.showToast(R.string.wh)
                }
            }
            v.id == R.id.a4r -> {
                // Missing STP values become empty strings, so isValid decides whether to launch.
                // Unlike Oxxo and Paynet, an invalid STP tap does not reload the detail.
                val poundage = detail?.repay_info?.stp?.repay_fee?.toString() ?: ""
                val amount = detail?.repay_info?.stp?.amount?.toString() ?: ""
                val repayCode = detail?.repay_info?.stp?.repay_code ?: ""
                if (ViewUtils.isValid(amount) && ViewUtils.isValid(repayCode)) {
                    val intent = Intent(this, OnlineRepaymentActivity::class.java)
                    intent.putExtra("poundage", poundage)
                    intent.putExtra("repay_total", amount)
                    intent.putExtra("repay_code", repayCode)
                    ViewUtils.launchActivity(this, OnlineRepaymentActivity::class.java, intent)
                }
            }
            v.id == R.id.a4s -> {
                val poundage = detail?.repay_info?.oxxo?.repay_fee?.toString() ?: ""
                val amount = detail?.repay_info?.oxxo?.amount?.toString() ?: ""
                val repayCode = detail?.repay_info?.oxxo?.repay_code ?: ""

                // repay_date is added only when a last repay time exists. repay_type is 0 here and
                // 1 in the Paynet branch, and an invalid amount or code triggers a fresh detail
                // request instead of a launch.
                val alertTime = detail?.lastRepayTime ?: ""
                if (ViewUtils.isValid(amount) && ViewUtils.isValid(repayCode)) {
                    val intent = Intent(this, OxxoRepaymentActivity::class.java)
                    intent.putExtra("poundage", poundage)
                    intent.putExtra("repay_total", amount)
                    intent.putExtra("repay_code", repayCode)
                    intent.putExtra("repay_type", 0)
                    if (alertTime.isNotEmpty()) {
                        intent.putExtra("repay_date", alertTime)
                    }
                    ViewUtils.launchActivity(this, OxxoRepaymentActivity::class.java, intent)
                } else {
                    loadRollDetail()
                }
            }
            // Mirrors the Oxxo branch, with PaynetRepaymentActivity as the target and repay_type
            // 1.
            v.id == R.id.a4t -> {
                val poundage = detail?.repay_info?.paynet?.repay_fee?.toString() ?: ""
                val amount = detail?.repay_info?.paynet?.amount?.toString() ?: ""
                val repayCode = detail?.repay_info?.paynet?.repay_code ?: ""

                val alertTime = detail?.lastRepayTime ?: ""
                if (ViewUtils.isValid(amount) && ViewUtils.isValid(repayCode)) {
                    val intent = Intent(this, PaynetRepaymentActivity::class.java)
                    intent.putExtra("poundage", poundage)
                    intent.putExtra("repay_total", amount)
                    intent.putExtra("repay_code", repayCode)
                    intent.putExtra("repay_type", 1)
                    if (alertTime.isNotEmpty()) {
                        intent.putExtra("repay_date", alertTime)
                    }
                    ViewUtils.launchActivity(this, PaynetRepaymentActivity::class.java, intent)
                } else {
                    loadRollDetail()
                }
            }
            v.id == R.id.a50 -> {
                // Ask for confirmation, then request the server time
                ViewUtils.showConfirmDialog(this, R.string.xn, R.string.v1, R.string.v0, {
                    // Same loading and request pattern as loadRollDetail, but the response goes to
                    // serverTimeData, which the ServerTimeObserver registered in onCreate
                    // consumes.
                    val rollViewModel = viewModel
                    rollViewModel.startLoading()
                    val repository = rollViewModel.repository
                    val data = RequestBuilder.build(ResultServerTime::class.java, ServerTimeRequest(repository))
                    rollViewModel.handleRequest(rollViewModel.serverTimeData, data, ServerTimeCallback(rollViewModel))
                })
            }
        }
    }

    /**
     * Called with isShowStp, or with true when no channel flag is set. The header lookup is
     * nullable and tolerates a missing view, while a4r is always expected to exist.
     */
    fun setOnlineSectionVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        findViewById<LinearLayout?>(R.id.a4u)?.visibility = visibility
        findViewById<ConstraintLayout>(R.id.a4r).visibility = visibility
    }


}
