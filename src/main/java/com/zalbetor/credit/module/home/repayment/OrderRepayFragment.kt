/*
 * Shows the repayment screen for one loan order and starts its payment, rollover, coupon and
 * calendar-reminder flows. onViewCreated wires the views, binds the view models, registers
 * LiveData observers built around this fragment and then calls onRefresh to start loading. Public
 * methods such as initView, showRepayment, showVoucher and useCoupon take loaded data and fill
 * views. initView keeps the last RepayInfo in repayInfo, which onClick, showRepayment and
 * setStatusBarColor read later. The calendar reminder runs a permission check, then queues
 * AddRepayRemindTask, and stores its last-asked time and card flag in SharedPrefs. onDestroyView
 * undoes the parts that are not tied to the view lifecycle.
 */
package com.zalbetor.credit.module.home.repayment

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.legacy.widget.Space
import androidx.lifecycle.Observer

import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.RepayInfo
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.module.repayment.OnlineRepaymentActivity
import com.zalbetor.credit.module.repayment.OxxoRepaymentActivity
import com.zalbetor.credit.module.repayment.PaynetRepaymentActivity
import com.zalbetor.credit.module.roll.RollActivity
import com.zalbetor.credit.module.roll.RollApplyActivity
import com.zalbetor.credit.module.webview.WebViewActivity
import com.zalbetor.credit.view.CountdownView
import com.zalbetor.credit.view.CouponLayout
import com.zalbetor.credit.view.TextViewLine
import com.zalbetor.credit.view.ToolbarLayout

import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import com.zalbetor.credit.manager.H5UrlManager
import common.app.core.bus.EventBus
import lib.app.core.module.anim.AnimHelper
import lib.app.core.module.anim.AnimHelperObserver
import lib.app.core.module.coupon.CouponConfirmListener
import app.credit.core.feature.coupon.CouponManager
import lib.app.core.module.coupon.CouponUseDialog
import com.zalbetor.credit.module.coupon.InfoViewModel
import app.core.base.ui.floating.FloatingViewModel
import common.app.core.data.event.CouponEvent
import app.loan.core.feature.home.notice.NoticeViewModel
import lib.app.core.module.home.observers.ConfirmUseCouponAction
import lib.app.core.module.home.observers.CouponEventHandler
import lib.app.core.module.home.observers.CouponListObserver
import lib.app.core.module.home.observers.CouponUseObserver
import app.loan.core.feature.home.FloatingObserver
import com.loan.core.ui.additional.InfoObserver
import app.loan.core.feature.home.LotteryObserver
import app.loan.core.feature.home.NoticeObserver
import lib.app.core.module.home.observers.RepayInfoObserver
import lib.app.core.module.home.observers.RepayLambda
import lib.app.core.module.home.observers.RepayStatusObserver
import lib.app.core.module.home.observers.VoucherClick
import lib.app.core.module.home.repay.AddRepayRemindTask
import com.zalbetor.credit.module.home.viewmodel.RepayViewModel
import app.loan.core.feature.lottery.LotteryViewModel
import lib.app.core.permission.CalendarPermission
import lib.app.core.permission.NotificationPermission
import lib.app.core.permission.PermissionHelper
import lib.app.core.permission.PermissionResultHandler
import f.j.a.t.copyToClipboard
import app.loan.core.ext.doOnClick
import app.credit.main.util.formatAmount
import lib.app.core.util.formatBankNo
import lib.app.core.util.isNumber
import app.credit.common.ext.observe
import app.credit.core.ext.lazyViewModel
import lib.app.core.util.observeForever
import app.credit.common.ext.onClick
import lib.app.base.util.openActivity
import com.zalbetor.credit.util.showToast
import app.credit.core.util.startActivity
import lib.app.core.widget.TipsPopup
import core.common.util.AppSettings as AppEnv
import lib.kit.core.TaskExecutor
import app.text.span.builder.SpanTextBuilder
import app.common.base.prefs.SharedPrefs as SPUtils
import app.common.ext.dpToPx
import lib.ui.ext.format
import app.common.ext.gone
import app.common.ext.highlightText
import lib.ui.ext.toggleVisible

/**
 * Handles its own clicks: onViewCreated registers this fragment as the listener on each clickable
 * view, and onClick dispatches on the view id.
 */
class OrderRepayFragment : BaseHomeFragment(), View.OnClickListener {

    /**
     * Stays null unless set from outside before onViewCreated runs; only then is its liveData
     * observed for the view with id w1.
     */
    var animHelper: AnimHelper? = null
    /**
     * Shared with the CouponLayout bound in onViewCreated and with the coupon observers, so all of
     * them see the same coupon lists.
     */
    var mCouponManager = CouponManager()

    val repayViewModel by lazyViewModel<RepayViewModel>()
    val infoViewModel by lazyViewModel<InfoViewModel>()
    private val noticeViewModel by lazyViewModel<NoticeViewModel>()
    private val lotteryViewModel by lazyViewModel<LotteryViewModel>()
    /**
     * Nullable and set from outside; onRefresh and setupViewModelObservers skip the floating load
     * and observer while it is null.
     */
    var floatingViewModel: FloatingViewModel? = null

    /**
     * Holds the last order passed to initView; stays null until then, and every reader treats null
     * as "nothing loaded".
     */
    private var repayInfo: RepayInfo? = null

    /**
     * Kept so onDestroyView can remove this forever-observer from EventBus.
     */
    private var eventSubscriber: Observer<CouponEvent>? = null
    /**
     * Built once on the first tap of the tip icon and reused on every later tap.
     */
    private var tipsPopup: TipsPopup? = null

    /**
     * Moves the tip icon up and down between -20% and +5% of its own height, reversing forever
     * with a bounce. The single instance is restarted in showRepayment and
     * onFragmentVisibilityChanged. LazyThreadSafetyMode.NONE does no locking, so it must only be
     * touched from one thread; all uses here are in view callbacks.
     */
    private val bounceAnim by lazy(LazyThreadSafetyMode.NONE) {
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -0.2f,
            Animation.RELATIVE_TO_SELF,
            0.05f
        )
            .apply {
                duration = 800
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
                interpolator = BounceInterpolator()
            }
    }

    /**
     * Page and event codes returned to BaseHomeFragment; the same codes are passed to pageEvent in
     * onClick.
     */
    override fun getEntryEvent() = "1025-1"
    override fun getPageNumber() = "1025"
    override fun getStayEvent() = "1025-2"

    /**
     * Looks the toolbar up in the current view, so this returns null before the view exists or
     * after it is destroyed.
     */
    override fun getToolbar(): ToolbarLayout? = view?.findViewById(R.id.a_e)

    /**
     * Inflated with no parent; the base class attaches the result.
     */
    override fun contentView() = View.inflate(supportContext, R.layout.e9, null)

    /**
     * Starts three independent loads. Their results arrive through the observers registered in
     * setupViewModelObservers, not through return values. The floating load is skipped while
     * floatingViewModel is null.
     */
    override fun onRefresh() {
        repayViewModel.loadRepayment()
        noticeViewModel.loadNotice(5)
        floatingViewModel?.loadFloating(8)
    }

    override fun onPullToRefresh() {
        refreshAccountInfo()
    }

    override fun notifyiconChange() {
        setAndShowNofifyIcon()
    }

    /**
     * target is shared by the two cash-channel branches and stays empty unless
     * repayInfo.repay_time is set.
     */
    override fun onClick(v: View?) {
        v ?: return

        var target = ""
        when (v.id) {
            // Takes the amount and account from repayInfo. If either is missing or fails isNumber,
            // the tap only triggers a reload. The fee extra is always "0" here.
            R.id.j0 -> {
                var amount = repayInfo?.unpaid_amount ?: ""
                val accountNum = repayInfo?.beneficiary_bank_no ?: target

                if (!amount.isNumber() || !accountNum.isNumber()) {
                    onRefresh()
                    return
                }

                var intent = Intent(
                    supportContext, OnlineRepaymentActivity::class.java
                ).apply {
                    putExtra("poundage", "0")
                    putExtra("repay_total", amount)
                    putExtra("repay_code", accountNum)
                }
                supportContext.startActivity(OnlineRepaymentActivity::class.java, intent)
            }
            // Opens the oxxo payment screen with fee, amount and code from repayInfo.oxxo and
            // repay_type 0. It only starts when amount and code pass isNumber. repay_date is added
            // only for a non-empty repay_time.
            R.id.wi -> {
                pageEvent("1025-9")

                val viewModel = repayViewModel
                if (!viewModel.repaymentLoaded) {
                    viewModel.loadRepayment()
                }
                if (viewModel.repaymentLoaded) {
                    val fee = repayInfo?.oxxo?.repay_fee?.toString() ?: ""
                    val amount = repayInfo?.oxxo?.amount?.toString() ?: ""
                    val code = repayInfo?.oxxo?.repay_code ?: ""
                    if (amount.isNumber() && code.isNumber()) {
                        repayInfo?.repay_time?.let {
                            target = it
                        }

                        val intent = Intent(
                            supportContext, OxxoRepaymentActivity::class.java
                        ).apply {
                            putExtra("poundage", fee)
                            putExtra("repay_total", amount)
                            putExtra("repay_code", code)
                            putExtra("repay_type", 0)
                            if (target.isNotEmpty()) {
                                putExtra("repay_date", target)
                            }
                        }
                        supportContext.startActivity(OxxoRepaymentActivity::class.java, intent)
                    }
                }
            }
            // Same flow as the oxxo branch, but it reads repayInfo.paynet, sends repay_type 1 and
            // opens PaynetRepaymentActivity.
            R.id.wj -> {
                pageEvent("1025-10")

                val viewModel = repayViewModel
                if (!viewModel.repaymentLoaded) {
                    viewModel.loadRepayment()
                }
                if (viewModel.repaymentLoaded) {
                    val fee = repayInfo?.paynet?.repay_fee?.toString() ?: ""
                    val amount = repayInfo?.paynet?.amount?.toString() ?: ""
                    val code = repayInfo?.paynet?.repay_code ?: ""

                    repayInfo?.repay_time?.let {
                        target = it
                    }

                    if (amount.isNumber() && code.isNumber()) {
                        val intent = Intent(
                            supportContext, PaynetRepaymentActivity::class.java
                        ).apply {
                            putExtra("poundage", fee)
                            putExtra("repay_total", amount)
                            putExtra("repay_code", code)
                            putExtra("repay_type", 1)
                            if (target.isNotEmpty()) {
                                putExtra("repay_date", target)
                            }
                        }
                        supportContext.startActivity(PaynetRepaymentActivity::class.java, intent)
                    }
                }
            }
            // The popup and its clickable underlined text are built only on the first tap. Every
            // tap then shows the down arrow, hides the up arrow, positions the arrow and shows the
            // popup above the icon.
            R.id.c2 -> {
                if (tipsPopup == null) {
                    val popup = TipsPopup(supportContext, R.layout.cu)

                    val tag = getString(R.string.h5)

                    val tipsText: TextView = popup.tipsView
                        .findViewById<AppCompatTextView>(R.id.aif)

                    val builder = SpanTextBuilder()
                    builder.spanClick(supportContext, R.string.h4, tag)
                    builder.clickTag(tag)
                    builder.colorResId(ContextCompat.getColor(supportContext, R.color.de))
                    builder.underline()
                    tipsText.text = builder.build()

                    tipsPopup = popup
                }

                val tips = tipsPopup ?: return
                val arrowDown = tips.popupWindow.contentView
                    .findViewById<AppCompatImageView>(R.id.bl)
                arrowDown.toggleVisible(true)
                val arrowUp = tips.popupWindow.contentView
                    .findViewById<AppCompatImageView>(R.id.bm)
                arrowUp.gone()

                // The content is measured with the popup's exact width and an unconstrained
                // height, so measuredHeight is known before the popup is shown and can drive the
                // vertical offset below.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(
                    tips.popupWidth,
                    View.MeasureSpec.EXACTLY
                )
                val heightSpec =
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                tips.popupWindow.contentView.measure(
                    widthSpec,
                    heightSpec
                )

                val arrowImageView = tips.popupWindow.contentView
                    .findViewById<AppCompatImageView>(R.id.bl)
                val location = IntArray(2)
                v.getLocationOnScreen(location)

                val params = arrowImageView.layoutParams as ViewGroup.MarginLayoutParams

                // Centres the arrow under the icon in screen coordinates, clamped to at least
                // tips.minMargin. Example: icon x 300, width 40, arrowWidth 20 gives 300 + 20 - 10
                // = 310; with minMargin 24 and icon x 0 it gives 10, raised to 24.
                var margin =
                    location[0] + (v.width / 2) - (tips.arrowWidth / 2)

                margin = if (margin < tips.minMargin) {
                    tips.minMargin
                } else {
                    margin
                }

                params.marginStart = margin

                arrowImageView.layoutParams = params

                // showAsDropDown places the popup below the anchor, so shifting it up by its own
                // height plus the anchor's height puts its bottom edge at the icon's top. Example:
                // popup 200 px, icon 40 px gives a y offset of -240.
                tips.popupWindow
                    .showAsDropDown(
                        v,
                        0,
                        (tips.popupWindow.contentView.measuredHeight * -1) - v.height
                    )
            }
            // Copies the account text that initView wrote into aeq, with every space removed. The
            // copy runs even when the text is empty; the toast appears only when there was text.
            R.id.aer -> {
                pageEvent("1025-7")

                copyToClipboard(
                    view!!.findViewById<TextView>(R.id.aeq).text.toString().replace(" ", "")
                )

                if (view!!.findViewById<TextView>(R.id.aeq)
                        .text.isNotEmpty()
                ) {
                    showToast(R.string.wh)
                }
            }
            // Opens the privacy policy URL from H5UrlManager in the in-app web view with fixed
            // display flags.
            R.id.afy -> {
                val intent = Intent(
                    supportContext, WebViewActivity::class.java
                ).apply {
                    putExtra("url", H5UrlManager.privacyPolicy)
                    putExtra("show_title", false)
                    putExtra("intercept_webview_back_key", false)
                    putExtra("from", "normal")
                }
                supportContext.startActivity(WebViewActivity::class.java, intent)
            }
            // Toggles the ea section, then sets the end icon from the new state: qg when it is now
            // shown, jg when it is hidden. With no context the visibility still changes but the
            // icon stays as it was.
            R.id.eb -> {
                val labelWrapper = view!!.findViewById<ConstraintLayout>(R.id.ea)
                labelWrapper.visibility =
                    if (labelWrapper.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                val res = if (labelWrapper.visibility == View.VISIBLE) R.drawable.qg
                else R.drawable.jg
                val context = context ?: return

                view!!.findViewById<TextView>(R.id.eb).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    AppCompatResources.getDrawable(context, res),
                    null
                )
            }
            R.id.a3i -> {
                supportContext.openActivity(RollActivity::class.java)
            }
            R.id.p8 -> {
                supportContext.startActivity(
                    RollApplyActivity::class.java,
                    null
                )
            }
            R.id.a34 -> {
                // hide the repayment calendar reminder
                setRepayCalendarVisible(false)
            }
            // Called with first = false, so the permission check runs on every tap unless the
            // repayment day is today or already past. The tap does nothing while repayInfo is
            // null.
            R.id.a3f -> {
                remindRepayCalendar(repayInfo ?: return, false)
            }
            R.id.a37 -> {
                pageEvent("1025-11")

                val activity = baseActivity ?: return
                mCouponManager.openCoupons(activity, 0L)
            }
        }
    }

    /**
     * Stores the order first, because setStatusBarColor, reached through updateToolbarStyle, reads
     * repayInfo and must see this order.
     */
    fun initView(repay: RepayInfo) {
        repayInfo = repay

        // Statuses 7, 9, 11 and 14 restyle the toolbar from the day count. Status 8 with
        // unpaid_amount exactly "0" refreshes the account instead.
        when (repay.order_status) {
            "7", "9", "11", "14" -> {
                updateToolbarStyle(repay.repay_time_left_days)
            }

            "8" -> {
                if (repay.unpaid_amount == "0") {
                    refreshAccountInfo()
                }
            }
        }

        // The reduction summary shows only when total_relief is positive, and each part row shows
        // only when its own amount is positive. Example: total_relief 50 and red_coupon 30 with
        // the other parts at 0 show the summary and the red-coupon row and hide the other three
        // rows.
        if (repay.total_relief > 0) {
            view!!.findViewById<View>(R.id.abw).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.abx).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.iu).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.abx).text =
                formatAmount(repay.total_relief.toString())

            if (repay.red_coupon > 0) {
                view!!.findViewById<View>(R.id.abj).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.abl).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.abl).text =
                    formatAmount(repay.red_coupon.toString())
            } else {
                view!!.findViewById<View>(R.id.abj).gone()
                view!!.findViewById<View>(R.id.abl).gone()
            }

            val interestReduce = repay.interest_reduce
            if (interestReduce != null && interestReduce.reduce_amount > 0L) {
                view!!.findViewById<View>(R.id.ac9).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.ac_).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.ac_).text =
                    formatAmount(interestReduce.reduce_amount.toString())
            } else {
                view!!.findViewById<View>(R.id.ac9).gone()
                view!!.findViewById<View>(R.id.ac_).gone()
            }

            if (repay.interest_coupon > 0) {
                view!!.findViewById<View>(R.id.acd).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.ace).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.ace).text =
                    formatAmount(repay.interest_coupon.toString())
            } else {
                view!!.findViewById<View>(R.id.acd).gone()
                view!!.findViewById<View>(R.id.ace).gone()
            }

            if (repay.other_reduce > 0) {
                view!!.findViewById<View>(R.id.aex).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.aey).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.aey).text =
                    formatAmount(repay.other_reduce.toString())
            } else {
                view!!.findViewById<View>(R.id.aex).gone()
                view!!.findViewById<View>(R.id.aey).gone()
            }
        } else {
            view!!.findViewById<View>(R.id.abw).gone()
            view!!.findViewById<View>(R.id.abx).gone()
            view!!.findViewById<View>(R.id.iu).gone()
        }

        // Only overwritten when the order has an account number; otherwise the previous text
        // stays.
        repay.beneficiary_bank_no?.let {
            view!!.findViewById<TextView>(R.id.aeq).text = formatBankNo(it)
        }

        // The rollover panel and its spacer a3b show only for an order whose rollover allows
        // applying. The panel text uses the minimum repayment amount.
        val rollInfo = repay.rollover
        if (rollInfo != null && rollInfo.isApplyRoll) {
            view!!.findViewById<TextView>(R.id.a3g).text =
                resources.getString(R.string.k0, formatAmount(rollInfo.min_repay_amount.toString()))

            // Remaining time in ms to the rollover deadline. Example: a deadline one hour ahead
            // gives 3,600,000, and the countdown starts from that. A past deadline gives a value
            // at or below 0, and no countdown is started.
            val count = rollInfo.lastest_repay_time - System.currentTimeMillis()

            // The finish callback is set even when no countdown starts.
            view!!.findViewById<CountdownView>(R.id.a35)
                .setCountDownFinish(RepayLambda(this))

            if (count > 0) {
                view!!.findViewById<CountdownView>(R.id.a35)
                    .setDownMill(count)
                view!!.findViewById<CountdownView>(R.id.a35)
                    .startCountDown()
            }

            view!!.findViewById<ConstraintLayout>(R.id.a36).visibility = View.VISIBLE
            view!!.findViewById<Space>(R.id.a3b).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.a36).visibility = View.GONE
            view!!.findViewById<Space>(R.id.a3b).visibility = View.GONE
        }

        // Status 7 and 11 colour the loan-time text with bf and hide group ec. Status 9 and 14 use
        // d_ and show ec with the penalty amount. Other statuses leave colours and ec as they
        // were. Without a context this whole block, including the amount texts below, is skipped.
        repayInfo?.let {
            val context = this.context ?: return@let
            when (it.order_status) {
                "11" -> {
                    view?.findViewById<TextView>(R.id.abo)
                        ?.setTextColor(ContextCompat.getColor(context, R.color.bf))

                    view?.findViewById<Group>(R.id.ec)?.visibility = View.GONE
                }

                "9", "14" -> {
                    view?.findViewById<TextView>(R.id.abo)
                        ?.setTextColor(ContextCompat.getColor(context, R.color.d_))

                    view?.findViewById<Group>(R.id.ec)?.visibility = View.VISIBLE

                    view?.findViewById<TextView>(R.id.af8)
                        ?.setTextColor(ContextCompat.getColor(context, R.color.d_))

                    it.penalty_amount?.let {
                        view?.findViewById<TextView>(R.id.af8)?.text = it
                    }
                }

                "7" -> {
                    view?.findViewById<TextView>(R.id.abo)
                        ?.setTextColor(ContextCompat.getColor(context, R.color.bf))

                    view?.findViewById<Group>(R.id.ec)?.visibility = View.GONE
                }
            }

            it.loan_time?.let {
                view?.findViewById<TextView>(R.id.abo)?.text = it
            }
            it.loan_term?.let {
                view?.findViewById<TextView>(R.id.ada)?.text = context.getString(R.string.gh, it)
            }
            it.loan_amount?.let {
                view?.findViewById<TextView>(R.id.ad6)?.text = formatAmount(it)
            }
            it.total_amount_due?.let {
                view?.findViewById<TextView>(R.id.ade)?.text = formatAmount(it)
            }
            // paid_amount_no_reduce and commission are always written; the other fields are
            // written only when non-null, so a null keeps the earlier text.
            view?.findViewById<TextView>(R.id.ad_)?.text =
                formatAmount(it.paid_amount_no_reduce.toString())
            it.vat?.let {
                view?.findViewById<TextView>(R.id.aiy)?.text = formatAmount(it)
            }
            it.interest?.let {
                view?.findViewById<TextView>(R.id.acx)?.text = formatAmount(it)
            }
            view?.findViewById<TextView>(R.id.ah5)?.text =
                formatAmount(it.commission.toString())
            it.unpaid_amount?.let {
                view?.findViewById<TextView>(R.id.adg)?.text = formatAmount(it)
            }
        }

        // The rollover apply entry follows is_can_roll on every call.
        view?.findViewById<TextView>(R.id.p8)?.visibility =
            if (!repay.is_can_roll) View.GONE else View.VISIBLE
    }

    /**
     * Returns early and hides the reminder card when the repayment day is today (compared as
     * yyyy-MM-dd strings in the default time zone) or its time has passed. Example: repayment at
     * 23:00 today still hides the card at 08:00, because the date strings are equal.
     */
    fun remindRepayCalendar(repayOrderInfo: RepayInfo, first: Boolean) {
        if (
            System.currentTimeMillis().format("yyyy-MM-dd") ==
                    repayOrderInfo.repayTimeMill.format("yyyy-MM-dd") ||
            System.currentTimeMillis() >= repayOrderInfo.repayTimeMill
        ) {
            // today is repayment day or repayment date is over
            setRepayCalendarVisible(false)
            return
        }

        // first = true is the automatic check, which runs at most once per DateUtils.DAY_IN_MILLIS (24 h)
        // since the last result was stored. first = false is a user tap, which always asks. With
        // nothing stored the time is 0, so the first automatic call always asks.
        val lastCalendarTime = SPUtils.getLong("last_calendar_time", 0L)
        // ask again at most once a day when called for the first time
        if (
            !first ||
            System.currentTimeMillis() - lastCalendarTime > DateUtils.DAY_IN_MILLIS
        ) {
            checkAndAddRepayRemind(repayOrderInfo)
        }
    }

    /**
     * Asks for calendar and notification permission together and handles the answer in onResult,
     * which may run after the view is gone.
     */
    private fun checkAndAddRepayRemind(repayOrderInfo: RepayInfo) {
        val activity = baseActivity ?: return
        // Stores the ask time whatever the answer is, which is what resets the 24-hour limit in
        // remindRepayCalendar. View work is skipped once the view is destroyed. The reminder task
        // is queued only when the status is not "9", repayTimeMill is not 0 and both permissions
        // report granted.
        val onResult: (Boolean) -> Unit = { granted ->
            SPUtils.putLong("last_calendar_time", System.currentTimeMillis())
            if (!isDestroyView) {
                // A refused permission leaves the reminder card visible so the user can tap it
                // again; a grant hides it.
                setRepayCalendarVisible(!granted)

                if (granted) {
                    val viewModel = repayViewModel
                    if (repayOrderInfo.order_status == "9") {
                        AppEnv.getInstance().debug
                    } else {
                        val repayTimeMill = repayOrderInfo.repayTimeMill
                        if (repayTimeMill == 0L) {
                            AppEnv.getInstance().debug
                        } else if (CalendarPermission().isGranted() &&
                            NotificationPermission().isGranted()
                        ) {
                            TaskExecutor.execute(
                                "checkAndAddRepayRemind",
                                AddRepayRemindTask(viewModel, repayOrderInfo, repayTimeMill)
                            )
                        }
                    }
                }
            }
        }

        // Both permissions are asked for together (PermissionHelper.CheckTask). PermissionResultHandler
        // hands the combined answer to onResult.
        val permissions = arrayListOf(CalendarPermission(), NotificationPermission())
        // The first argument to TaskExecutor.execute is a task label; the check itself runs in
        // PermissionHelper.CheckTask.
        val resultHandler = PermissionResultHandler(onResult, activity)
        TaskExecutor.execute(
            "\u68c0\u6d4b\u5168\u90e8\u6743\u9650",
            PermissionHelper.CheckTask(permissions, resultHandler)
        )
    }

    /**
     * Fills the dialog's two amount texts with the R.string.k0 format applied to the formatted
     * discount and amount. The confirm button is wrapped in CouponConfirmListener with
     * ConfirmUseCouponAction for this coupon. Nothing happens without an activity.
     */
    fun useCoupon(couponActiveInfo: CouponActiveInfo) {
        val activity = baseActivity ?: return
        val dialog = CouponUseDialog(activity)

        val discountAmount: Int = couponActiveInfo.discount_amount
        val amount: Int = couponActiveInfo.amount

        dialog.findViewById<TextView>(R.id.mr).text =
            dialog.context.getString(R.string.k0, formatAmount(discountAmount.toString()))
        dialog.findViewById<TextView>(R.id.mt).text =
            dialog.context.getString(R.string.k0, formatAmount(amount.toString()))

        val listener = ConfirmUseCouponAction(this, couponActiveInfo)
        val confirmView: TextView = dialog.findViewById(R.id.mk)
        confirmView.doOnClick(CouponConfirmListener(listener, dialog))

        dialog.show()
    }

    /**
     * When add is false and the order hides both cash channels, only the base repay views are
     * shown. Otherwise the base views follow add. Example: add false with oxxo shown hides the
     * base views and shows the oxxo row. A null repayInfo does not match the first check, so the
     * base views follow add and both channel rows are hidden.
     */
    fun showRepayment(add: Boolean) {
        if (!add && repayInfo?.isShowOxxo == false &&
            repayInfo?.isShowPaynet == false
        ) {
            setRepayViewsVisible(true)
            return
        }
        setRepayViewsVisible(add)

        if (repayInfo?.isShowOxxo == true) {
            view!!.findViewById<ConstraintLayout>(R.id.wi).visibility = View.VISIBLE

            // A missing fee counts as 0. A fee of 5 or less shows the bouncing tip icon; for
            // example fee 3 shows it and fee 8 hides it and stops the animation.
            val fee = repayInfo?.oxxo?.repay_fee ?: 0

            view!!.findViewById<TextView>(R.id.af1).text = highlightText(
                supportContext, R.string.wp, R.color.cx,
                fee.toString()
            )
            if (fee <= 5) {
                view!!.findViewById<View>(R.id.c2).visibility = View.VISIBLE
                view!!.findViewById<AppCompatImageView>(R.id.c2)
                    .startAnimation(bounceAnim)
            } else {
                view!!.findViewById<View>(R.id.c2).gone()
                view!!.findViewById<AppCompatImageView>(R.id.c2).clearAnimation()
            }
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.wi).visibility = View.GONE
            view!!.findViewById<View>(R.id.c2).gone()
            view!!.findViewById<AppCompatImageView>(R.id.c2).clearAnimation()
        }

        if (repayInfo?.isShowPaynet == true) {
            view!!.findViewById<ConstraintLayout>(R.id.wj).visibility = View.VISIBLE

            val tvPaynet = view!!.findViewById<TextView>(R.id.af5)
            tvPaynet.text = highlightText(
                supportContext, R.string.wp, R.color.cx,
                repayInfo?.paynet?.repay_fee.toString()
            )
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.wj).visibility = View.GONE
        }
    }

    /**
     * Shows or hides the base repay views wk and j0 together.
     */
    fun setRepayViewsVisible(visible: Boolean) {
        val visibleEnum = if (visible) View.VISIBLE else View.GONE
        view?.findViewById<LinearLayout>(R.id.wk)?.visibility = visibleEnum
        view!!.findViewById<ConstraintLayout>(R.id.j0).visibility = visibleEnum
    }

    /**
     * Only status 2 or 3 shows the voucher link; any other value, including null, hides it. The
     * click handler is attached either way and receives the same status.
     */
    fun showVoucher(voucherStatus: Int?) {
        if (voucherStatus == 3 ||
            voucherStatus == 2
        ) {
            view?.findViewById<TextViewLine>(R.id.aj4)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextViewLine>(R.id.aj4)?.visibility = View.GONE
        }
        view?.findViewById<TextViewLine>(R.id.aj4)?.let {
            it.doOnClick(VoucherClick(voucherStatus, this))
        }
    }

    /**
     * A negative day count marks e_ as selected and uses toolbar colour d_; zero or more uses aq.
     * setStatusBarColor then applies the matching window colours from repayInfo.
     */
    fun updateToolbarStyle(leftDays: Int) {
        if (leftDays < 0) {
            view?.findViewById<View>(R.id.e_)?.isSelected = true
            context?.let {
                view?.findViewById<ToolbarLayout>(R.id.a_e)
                    ?.setBackgroundColor(ContextCompat.getColor(it, R.color.d_))
            }
        } else {
            view?.findViewById<View>(R.id.e_)?.isSelected = false
            context?.let {
                view?.findViewById<ToolbarLayout>(R.id.a_e)
                    ?.setBackgroundColor(ContextCompat.getColor(it, R.color.aq))
            }
        }

        setStatusBarColor()
    }

    /**
     * Persists the card state under "repay_calendar_time"; onViewCreated reads it to decide
     * whether to show the card again on the next view. Nothing is stored while the view is
     * missing.
     */
    fun setRepayCalendarVisible(visible: Boolean) {
        view?.findViewById<View>(R.id.a39)?.run {
            var visibilityValue = View.VISIBLE
            if (visible) {
                SPUtils.putBoolean("repay_calendar_time", true)
            } else {
                SPUtils.putBoolean("repay_calendar_time", false)
                visibilityValue = View.GONE
            }
            visibility = visibilityValue
        }
    }

    /**
     * Order matters: the view models are bound and observers registered before onRefresh starts
     * the loads whose results they receive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusBarSpace = this.view!!.findViewById<View>(R.id.a8q)
        statusBarSpace.layoutParams?.also { params ->
            val ctx = statusBarSpace.context
            // The spacer gets the system status bar height minus 1 dp, never below 0. Example: 72
            // px at density 3 gives 72 - 3 = 69 px.
            val resourceId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
            var height = ctx.resources.getDimensionPixelSize(resourceId) - dpToPx(1.0f)
            height = if (height < 0) 0 else height
            params.height = height
            statusBarSpace.layoutParams = params
        }

        this.view!!.findViewById<NormalRepayTopLayout>(R.id.zq).bind(this)
        this.view!!.findViewById<StageRepayTopLayout>(R.id.a8g).bind(this)

        animHelper?.let { helper ->
            val onlineLayout: View = this.view!!.findViewById(R.id.w1)
            observe(helper.liveData, viewLifecycleOwner, AnimHelperObserver(helper, onlineLayout))
        }

        this.view?.findViewById<ToolbarLayout>(R.id.a_e)
            ?.setBackgroundColor(ContextCompat.getColor(supportContext, R.color.aq))
        this.view?.findViewById<ToolbarLayout>(R.id.a_e)
            ?.setTextColor(ContextCompat.getColor(supportContext, R.color.pf))
        this.view?.findViewById<ToolbarLayout>(R.id.a_e)?.setRightImage(R.drawable.d1)

        bindViewModel(repayViewModel)
        bindViewModel(infoViewModel)
        setupViewModelObservers()

        this.view!!.findViewById<TextView>(R.id.aep).text = highlightText(
            supportContext,
            R.string.wz, R.color.cx, "0"
        )

        // Groups af9 and af8 so that initView can show or hide both with one visibility change on
        // ec.
        this.view?.findViewById<Group>(R.id.ec)?.referencedIds = intArrayOf(
            R.id.af9, R.id.af8
        )

        this.view!!.findViewById<View>(R.id.aer).onClick(this)
        this.view?.findViewById<TextView>(R.id.eb)?.onClick(this)

        this.view?.findViewById<ConstraintLayout>(R.id.j0)?.onClick(this)
        this.view?.findViewById<ConstraintLayout>(R.id.wi)?.onClick(this)
        this.view?.findViewById<AppCompatImageView>(R.id.c2)?.onClick(this)
        this.view?.findViewById<ConstraintLayout>(R.id.wj)?.onClick(this)

        this.view!!.findViewById<View>(R.id.a3f).onClick(this)
        this.view!!.findViewById<View>(R.id.a34).onClick(this)

        this.view!!.findViewById<View>(R.id.a37).onClick(this)
        // a37 both opens the coupon list on tap and shows the shared coupon manager's data.
        this.view!!.findViewById<CouponLayout>(R.id.a37).bind(mCouponManager)

        this.view!!.findViewById<View>(R.id.a3i).onClick(this)
        this.view?.findViewById<TextView>(R.id.p8)?.onClick(this)

        this.view?.findViewById<TextViewLine>(R.id.afy)?.onClick(this)

        // Starts the first load here, once the views and observers exist.
        onRefresh()

        // check the calendar permission and notification permission
        if (SPUtils.getBoolean("repay_calendar_time", false) &&
            !(CalendarPermission().isGranted() && NotificationPermission().isGranted())
        ) {
            // Shows the reminder card again when it was left visible last time and either
            // permission is still missing.
            this.view!!.findViewById<View>(R.id.a39).visibility = View.VISIBLE
        }
    }

    /**
     * Every LiveData observer is bound to viewLifecycleOwner and stops with the view. The EventBus
     * subscription uses observeForever and has no lifecycle, so it is removed by hand in
     * onDestroyView. bindCouponLive feeds the info view model's coupon data into mCouponManager,
     * whose list and use LiveData are observed next.
     */
    private fun setupViewModelObservers() {
        observe(noticeViewModel.noticeLive, viewLifecycleOwner, NoticeObserver(this))
        observe(repayViewModel.repayInfoLive, viewLifecycleOwner, RepayInfoObserver(this))
        observe(repayViewModel.repayStatusLive, viewLifecycleOwner, RepayStatusObserver(this))
        mCouponManager.bindCouponLive(infoViewModel.couponInfoLive)
        observe(mCouponManager.couponListLive, viewLifecycleOwner, CouponListObserver(this))
        observe(mCouponManager.couponUseLive, viewLifecycleOwner, CouponUseObserver(this))
        observe(infoViewModel.infoLive, viewLifecycleOwner, InfoObserver(this))
        floatingViewModel?.let { viewModel ->
            viewModel.floatingLive?.let {
                observe(it, viewLifecycleOwner, FloatingObserver(this))
            }
        }
        observe(lotteryViewModel.lotteryLive, viewLifecycleOwner, LotteryObserver(this))

        eventSubscriber = observeForever(
            EventBus.observable(CouponEvent::class.java),
            CouponEventHandler(this)
        )
    }

    override fun onDestroyView() {
        // Stopped before super.onDestroyView while the view can still be looked up, so the
        // countdown does not keep running for a discarded view.
        view?.findViewById<CountdownView>(R.id.a35)?.stopCountDown()
        super.onDestroyView()
        // Without this removal, CouponEventHandler would keep getting coupon events after the view
        // is gone, and a new handler would be added on every view creation.
        EventBus.removeObserver(CouponEvent::class.java, eventSubscriber)
    }

    /**
     * bounceAnim repeats forever, so it is cleared while the page is hidden. It is restarted only
     * if the tip icon is still visible when the page returns.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        if (visible) {
            if (view!!.findViewById<AppCompatImageView>(R.id.c2).visibility == View.VISIBLE) {
                view!!.findViewById<AppCompatImageView>(R.id.c2).startAnimation(bounceAnim)
            }
        } else {
            view!!.findViewById<AppCompatImageView>(R.id.c2).clearAnimation()
        }
    }

    /**
     * The two branches set the same window flags and differ only in status bar colour and toolbar
     * point drawable. A null repayInfo counts as 0 days and takes the second branch.
     */
    override fun setStatusBarColor() {
        if (repayInfo?.repay_time_left_days ?: 0 < 0) {
            activity?.let {
                val window = it.window
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                )
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.statusBarColor = ContextCompat.getColor(it, R.color.d_)
            }

            getToolbar()?.setPointBackground(
                resources.getDrawable(R.drawable.ht)
            )
        } else {
            activity?.let {
                val window = it.window
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                )
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.statusBarColor = ContextCompat.getColor(it, R.color.aq)
            }

            getToolbar()?.setPointBackground(
                resources.getDrawable(R.drawable.hs)
            )
        }
    }
}
