/*
 * Runs the loan confirmation screen: it loads the pending loan, shows amounts, coupons, a confirm
 * deadline and an optional bank form, then submits the confirmation. Responses from
 * ConfirmLoanViewModel and the coupon, bank, notice and upload view models feed
 * OrderInfoDisplayManager and CouponManager, and their combined display is adjusted and drawn
 * here. A tap on the confirm button runs the form checks, then the agreement box, then an optional
 * OTP dialog, and finally submitConfirmLoan; an OTP code arriving later calls that same submit. A
 * Runnable posted on MainHandler counts leftConfirmTime down once per second until it reaches zero
 * or the fragment is destroyed. Bank data typed into LoanMethodView is copied into loanMethodInfo
 * by checkBtnStatus, and submitConfirmLoan reads it back from there.
 */
package com.zalbetor.credit.module.home.loan

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import com.zalbetor.credit.bean.reqbean.ConfirmLoan
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.LoanInfo
import com.zalbetor.credit.bean.rspbean.LoanMethodInfo
import com.zalbetor.credit.bean.rspbean.NotSelfBankBean
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.module.process.bank.BankListSelectActivity
import com.zalbetor.credit.view.CouponLayout
import com.zalbetor.credit.view.TextViewDrawable
import com.zalbetor.credit.view.TextViewLine
import com.zalbetor.credit.view.ToolbarLayout
import com.zalbetor.credit.view.method.LoanMethodView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.credit.app.beneficiary.BeneficiaryManager
import core.credit.app.common.ColorClickableSpan
import com.zalbetor.credit.user.UserSession
import core.credit.app.dialog.CancelLoanDialog
import core.credit.app.dialog.ConformOderTipsDialog
import core.credit.app.ext.addClickableSpan
import app.credit.main.util.formatAmount
import com.zalbetor.credit.util.observeData
import core.credit.app.ext.safeClick
import com.zalbetor.credit.module.home.notice.NoticeDetailActivity
import lib.app.base.util.openActivity
import shared.base.app.feature.home.repeat.LoanAgreementSpanClick
import shared.base.app.feature.home.repeat.NotificationSpanClick
import core.credit.app.ext.setSafeOnClickListener
import core.credit.app.ext.showSafely
import core.credit.app.ext.showTipDialog
import com.zalbetor.credit.util.showToast
import com.zalbetor.credit.ext.startForResult
import core.credit.app.module.coupon.CouponComparator
import app.credit.core.feature.coupon.CouponManager
import core.credit.app.module.coupon.CouponViewModel
import core.credit.app.module.home.display.LoanInfoDisplay
import app.credit.main.module.order.display.OrderInfoDisplayManager
import core.credit.app.module.home.loan.ConfirmLoanViewModel
import app.loan.core.feature.home.notice.NoticeViewModel
import core.credit.app.module.process.bank.BankInfoViewModel
import core.credit.app.module.process.otp.ConfirmOrderOtpCodeViewModel
import core.credit.app.module.process.otp.OtpManager
import core.credit.app.module.upload.ImageUploadViewModel
import core.runtime.main.MainHandler
import app.text.span.builder.SpanTextBuilder as SpanBuilder
import app.util.display.dp2px
import app.common.ext.gone
import core.widget.util.highlightSpan
import app.common.ext.visible
import core.widget.util.visibleIf
import kotlin.math.max
import kotlin.properties.Delegates

/**
 * Acts as the edit listener of the LoanMethodView and as the click listener of the screen's
 * buttons, so onClick, onEditChangeListener and editEvent all arrive here.
 */
class ConfirmLoanFragment : BaseHomeFragment(), LoanMethodView.MethodEditListener, View.OnClickListener {

    /**
     * Bound to the coupon layout; its selected coupons are read again in submitConfirmLoan to
     * build coupon_id, and they are cleared after a coupon error.
     */
    var mCouponManager: CouponManager = CouponManager()
    /**
     * Merges loan info and coupon info into one LoanInfoDisplay, which updateOrderInfoDisplay
     * changes in place before it is drawn.
     */
    var mOrderInfoDisplayManager: OrderInfoDisplayManager = OrderInfoDisplayManager()

    /**
     * Last loan info received; it is null until the first response, so every read falls back to an
     * empty string, 0 or false.
     */
    private var loanInfo: LoanInfo? = null
    private var confirmAnimation: Animation? = null
    /**
     * Copy of the bank form made by checkBtnStatus; it stays null if the form was never edited and
     * never filled from the bank list.
     */
    private var loanMethodInfo: LoanMethodInfo? = null
    private var hasBankCard = false
    /**
     * Milliseconds left to confirm; initView sets it from left_confirm_time and each countdown
     * tick lowers it by 1000.
     */
    private var leftConfirmTime = 0L

    /**
     * Each view model is scoped to this fragment through ViewModelProvider(this) and is created
     * only on first access.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(ConfirmLoanViewModel::class.java)
    }
    private val couponViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(CouponViewModel::class.java)
    }
    private val bankInfoViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(BankInfoViewModel::class.java)
    }
    val noticeViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(NoticeViewModel::class.java)
    }
    private val mImageUploadViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(ImageUploadViewModel::class.java)
    }
    /**
     * Built without synchronization, so it must only be used from the main thread, as the UI code
     * here is.
     */
    private val beneficiaryManager by lazy(LazyThreadSafetyMode.NONE) { BeneficiaryManager(mImageUploadViewModel) }
    /**
     * Lets loanMethodEvent send its channel event once per fragment instance, even though loan
     * info can load many times.
     */
    private var firstLoanMethodEvent = true

    // counts the confirm deadline down once per second
    private val runnable = Runnable {
        leftConfirmTime -= 1000L
        updateDeadlineText()
        // Rescheduling stops at zero or below; for example, 2000 left gives ticks at 1000 and 0,
        // after which the text shows its placeholder and nothing more is posted.
        if (leftConfirmTime > 0L) {
            scheduleRefresh(isTimeUpdateEnable = false)
        }
    }

    private val mConfirmOrderOtpCodeViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(ConfirmOrderOtpCodeViewModel::class.java)
    }
    /**
     * Uses the same main-thread rule as beneficiaryManager; its view model's needOtp decides
     * whether confirming opens an OTP dialog.
     */
    private val otpManager by lazy(LazyThreadSafetyMode.NONE) { OtpManager(mConfirmOrderOtpCodeViewModel) }

    // takes the first value, afterwards only smaller ones
    private var mErrorScrollY: Int by Delegates.vetoable(0) { _, oldValue, newValue ->
        oldValue == 0 || newValue < oldValue
    }

    /**
     * Created on the first cancel tap and reused on later taps.
     */
    private var cancelLoanSelectDialog: CancelLoanDialog? = null
    private var tipsDialog: ConformOderTipsDialog? = null

    /**
     * Creates the tips dialog on first read and returns the cached one afterwards, so repeated
     * taps reuse a single dialog.
     */
    private val mConformOderTipsDialog: ConformOderTipsDialog?
        get() {
            if (tipsDialog == null) {
                tipsDialog = ConformOderTipsDialog(getSupportContext(), null)
            }
            return tipsDialog
        }

    override fun contentView(): View {
        return View.inflate(getSupportContext(), R.layout.dm, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sizes the top spacer to the system status bar height minus 1dp, clamped at 0; if the
        // spacer has no layout params it keeps its layout size.
        val statusSpace = view.findViewById<View>(R.id.a8q)
        val spaceLP = statusSpace.layoutParams
        if (spaceLP != null) {
            val ctx = statusSpace.context
            val statusBarHeightId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
            statusSpace.layoutParams = spaceLP.apply { height = max(ctx.resources.getDimensionPixelSize(statusBarHeightId) - ctx.dp2px(1f), 0) }
        }

        // bottom space
        view.findViewById<LinearLayout>(R.id.g0).measure(0, 0)
        // The bottom bar was measured unconstrained with measure(0, 0); its measured height
        // becomes the content's bottom margin, so the bar does not cover the end of the content.
        val content = view.findViewById<View>(R.id.vf)
        val lp = content.layoutParams as ViewGroup.MarginLayoutParams
        lp.bottomMargin = view.findViewById<LinearLayout>(R.id.g0).measuredHeight
        content.layoutParams = lp

        // Without LinkMovementMethod the clickable spans added below would not react to taps.
        view.findViewById<TextView>(R.id.aak).movementMethod = LinkMovementMethod.getInstance()

        val pactStr = resources.getString(R.string.en)
        val voiceStr = getString(R.string.sb)

        // The agreement sentence contains both link texts; each addClickableSpan finds its text
        // inside the builder and attaches its own click handler.
        val pactVoiceSpan = SpannableStringBuilder(getString(R.string.el, pactStr, voiceStr))
        // The trailing zero-width space means the text no longer ends on a clickable range, while
        // adding nothing visible.
        pactVoiceSpan.append("\u200b")
        addClickableSpan(context = getSupportContext().applicationContext, builder = pactVoiceSpan, clickText = pactStr, onClick = LoanAgreementSpanClick(this))
        addClickableSpan(context = getSupportContext().applicationContext, builder = pactVoiceSpan, clickText = voiceStr, onClick = NotificationSpanClick(this))

        view.findViewById<TextView>(R.id.aak).text = pactVoiceSpan
        // highlightColor is the background drawn behind a link while it is pressed.
        view.findViewById<TextView>(R.id.aak).highlightColor = ContextCompat.getColor(getSupportContext(), R.color.pb)

        // Starts the animation on the confirm button; onDestroyView detaches and clears it.
        confirmAnimation = AnimationUtils.loadAnimation(getSupportContext(), R.anim.m)
        confirmAnimation?.let {
            view.findViewById<TextView>(R.id.aba)?.startAnimation(it)
        }

        observe(viewModel)
        observe(mImageUploadViewModel)

        // A response with no data counts as a failed confirm and goes to managerLoanConfirmError,
        // which acts on the response code.
        viewModel.confirmLoanLiveData.observeData(viewLifecycleOwner) { response ->
            if (response.getData() == null) {
                managerLoanConfirmError(response)
            } else {
                // the order is made: its e-signature is confirmed and the home shows the next state
                reqESignConfirm(response.getData()?.order_id ?: "")
                refreshAccountInfo()
            }
        }
        // loan info
        viewModel.loanInfoLiveData.observeData(viewLifecycleOwner) { response ->
            response.getData()?.loan_info?.let {
                // Only a response that carries loan_info updates the screen; without it the
                // previous state stays on screen.
                initView(it)
                loanMethodEvent(it)
            }
        }
        // A LiveData of just loan_info, so the display manager recomputes whenever a new loan
        // response arrives.
        val loanInfoData = Transformations.map(viewModel.loanInfoLiveData) { it.getData()?.loan_info }
        mOrderInfoDisplayManager.bindLoanInfo(loanInfoData, true)
        mOrderInfoDisplayManager.bindCoupon(couponViewModel.couponInfoLiveData)
        // updateOrderInfoDisplay must run before showLoanAndRepaymentUI, because it changes the
        // display object that the second call reads.
        mOrderInfoDisplayManager.displayLiveData.observeData(viewLifecycleOwner) {
            updateOrderInfoDisplay(it)
            showLoanAndRepaymentUI(it)
        }

        // An observer with an empty body still keeps this LiveData active for the view's
        // lifecycle.
        mCouponManager.selectedCoupons.observeData(viewLifecycleOwner) { }
        // The coupon manager takes available coupons from the coupon view model and the loan's own
        // coupons from the confirm view model.
        mCouponManager.bindAvailCoupons(couponViewModel.availCouponLiveData)
        mCouponManager.bindLoanCoupons(viewModel.couponLiveData)

        couponViewModel.availCouponLiveData.observeData(viewLifecycleOwner) { }
        viewModel.resultLiveData.observeData(viewLifecycleOwner) { }

        observe(bankInfoViewModel)
        bankInfoViewModel.notSelfBankLiveData.observeData(viewLifecycleOwner) { }

        view.findViewById<LoanMethodView>(R.id.ww).setUploadClick { }

        // Starts the loads once every observer is registered, then sets the bank form and the
        // deadline text from the current session and counter.
        onRefresh()
        updateBankCardVisibility()
        updateDeadlineText()

        view.findViewById<View>(R.id.aba).setSafeOnClickListener(this)                        // 去借款
        view.findViewById<View>(R.id.gw).setSafeOnClickListener(this)                         // 选择同意协议
        view.findViewById<View>(R.id.jp).setSafeOnClickListener(this)                         // 优惠券
        view.findViewById<CouponLayout>(R.id.jp).bind(mCouponManager, mOrderInfoDisplayManager)

        view.findViewById<View>(R.id.aad).setSafeOnClickListener(this)
        view.findViewById<View>(R.id.k1).setSafeOnClickListener(this)                         // 取消借款
        view.findViewById<View>(R.id.aau).setSafeOnClickListener(this)

        // The agreement box starts ticked; the confirm path refuses to submit while it is
        // unticked.
        view.findViewById<AppCompatImageView>(R.id.gw).isSelected = true

        // loanMethod
        view.findViewById<LoanMethodView>(R.id.ww)?.setOnEditChangeListener(this)

        // costFeeTv
        view.findViewById<TextViewLine>(R.id.aec)?.setOnClickListener { clickEvent(it.id) }

        // Shows the default beneficiary label until the user picks a type in the dialog.
        beneficiaryManager.setTypeText(view.findViewById<TextView>(R.id.aau), getString(R.string.ey))

        // When the OTP dialog yields a code, the observer below submits directly; the form and
        // agreement checks already ran before the dialog opened.
        otpManager.bind(this)
        otpManager.veriCodeLiveData.observeData(viewLifecycleOwner) {
            submitConfirmLoan()
        }
        noticeViewModel.noticeLiveData.observeData(viewLifecycleOwner) { info ->
            val advertising = getView()?.findViewById<View>(R.id.aei)!!
            // The banner shows only while the notice carries info; a null info hides it and binds
            // nothing.
            advertising.visibility = if (info.info != null) View.VISIBLE else View.GONE
            info.info?.let { bean ->
                getView()?.findViewById<AppCompatTextView>(R.id.aei)!!.text = bean.title
                // Selecting the TextView lets marquee ellipsizing scroll, if the layout enables
                // it.
                getView()?.findViewById<AppCompatTextView>(R.id.aei)!!.isSelected = true
                // Each notice rebinds the click, so the detail screen always gets the latest
                // title, type, content and time range.
                getView()?.findViewById<View>(R.id.aei)!!.safeClick {
                    val intent = Intent(it.context, NoticeDetailActivity::class.java).putExtra("title", bean.title).putExtra("type", bean.type)
                        .putExtra("content", bean.content).putExtra("start_tm", bean.start_tm).putExtra("end_tm", bean.end_tm)
                    it.context.openActivity(NoticeDetailActivity::class.java, intent)
                }
            }
        }
    }

    /**
     * The order id is empty when no loan info has loaded yet.
     */
    private fun getAvailCoupon(orderId: String) {
        couponViewModel.getAvailCoupon(1, orderId)
    }

    /**
     * Runs for every loan response: it stores the loan, replaces the coupon list, restarts the
     * countdown, then sets the cancel hint and the interest rows.
     */
    private fun initView(info: LoanInfo) {
        loanInfo = info
        mCouponManager.setCoupons(info.coupon_list?.map { it.toCouponActiveInfo() })
        leftConfirmTime = info.left_confirm_time
        // Passing true posts with no delay, so the first tick runs at once and already removes
        // 1000 ms; a left_confirm_time of 60000 shows 59 seconds right away.
        scheduleRefresh(isTimeUpdateEnable = true)
        // Only plan-B loans show the cancel hint; for every other loan that view is hidden.
        if (info.isPlanB()) {
            val leftTime = info.confirmLeftTime()
            val cancel = getString(R.string.c3)
            val hint = resources.getString(R.string.ef, leftTime, cancel)
            // highlightSpan colours the remaining time inside the hint; the cancel word gets its
            // own colour span only when indexOf finds it in the text.
            val autoSpan = highlightSpan(getSupportContext(), hint, R.color.dq, leftTime)
            val applicationContext = getSupportContext().applicationContext
            val start = autoSpan.indexOf(cancel)
            if (start >= 0) {
                autoSpan.setSpan(
                    ColorClickableSpan({ }, applicationContext, R.color.aq),
                    start,
                    start + cancel.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            view?.findViewById<TextViewDrawable>(R.id.k1)!!.text = autoSpan
            view?.findViewById<View>(R.id.k1)!!.visible()
        } else {
            view?.findViewById<View>(R.id.k1)!!.gone()
        }
        // A missing loan or a missing flag counts as no interest reduction.
        val isInterestReduce = loanInfo?.is_interest_reduce ?: false
        view?.findViewById<View>(R.id.vv)!!.visibleIf(isInterestReduce)
        if (isInterestReduce) {
            view?.findViewById<View>(R.id.vg)!!.visible()
        }
        // This line stays visible only when it is already visible and the coupon layout is visible
        // too.
        val lineInterest = view?.findViewById<View>(R.id.uv)!!
        lineInterest.visibleIf(
            view?.findViewById<View>(R.id.uv)!!.visibility == View.VISIBLE &&
                view?.findViewById<CouponLayout>(R.id.jp)!!.visibility == View.VISIBLE
        )
    }

    private fun loanMethodEvent(info: LoanInfo) {
        if (firstLoanMethodEvent) {
            firstLoanMethodEvent = false
            // The event code depends on whether the loan is paid out through the CLABE channel.
            openCommonClickEvent(if (info.isClabeChannel()) "1018-7" else "1018-8")
        }
    }

    private fun managerLoanConfirmError(response: BaseResponse<*>) {
        when (response.code) {
            // Fetches the available coupons for the current order again and clears the selection,
            // so the next submit sends no coupon unless the user picks one again.
            400203 -> {
                getAvailCoupon(loanInfo?.order_id ?: "")
                mCouponManager.selectedCoupons.value = null
            }
            402006 -> {
                // Empties the bank fields and shows the response message as an error on the bank
                // number input; a null message becomes an empty error text.
                view?.findViewById<LoanMethodView>(R.id.ww)!!.setBankInfo("", "", "")
                view?.findViewById<LoanMethodView>(R.id.ww)!!.setBankNo("")
                view?.findViewById<LoanMethodView>(R.id.ww)!!.bankNoView.setError(response.msg ?: "", true)
            }
            else -> response.showErrorMsg()
        }
    }

    private fun reqESignConfirm(orderId: String) {
        if (orderId.isNotEmpty()) {
            viewModel.eSignConfirm(orderId)
        }
    }

    /**
     * Each old amount and its companion view show only when that old amount is above 0; every
     * amount is formatted from the string of its Long value.
     */
    private fun showLoanAndRepaymentUI(display: LoanInfoDisplay) {
        view?.findViewById<View>(R.id.aen)!!.visibleIf(display.loanAmount.oldAmount() > 0L)
        view?.findViewById<View>(R.id.bz)!!.visibleIf(display.loanAmount.oldAmount() > 0L)
        view?.findViewById<TextViewLine>(R.id.aen)!!.text = display.loanAmount.oldAmount().toString().formatAmount()
        view?.findViewById<TextView>(R.id.a90)!!.text = display.loanAmount.amount.toString().formatAmount()
        view?.findViewById<View>(R.id.aeo)!!.visibleIf(display.repayment.oldAmount() > 0L)
        view?.findViewById<TextViewLine>(R.id.aeo)!!.text = display.repayment.oldAmount().toString().formatAmount()
        view?.findViewById<TextView>(R.id.aad)?.text = display.repayment.amount.toString().formatAmount()
        // The interest's oldAmount() is the interest before a reduction (amount is 0 after one).
        view?.findViewById<TextView>(R.id.acx)?.text =
            getString(R.string.q6, display.interestInfo.interest.oldAmount().toString().formatAmount())
    }

    /**
     * When interest is reduced, this changes the display in place: the interest is taken out of
     * the repayment and then set to 0, and the earlier values are kept in originAmount. For
     * example, repayment 1200 and interest 200 become repayment 1000 and interest 0, with
     * interest.originAmount 200; repayment.originAmount becomes 1200 only if repayment had no
     * positive old amount.
     */
    private fun updateOrderInfoDisplay(display: LoanInfoDisplay) {
        if (loanInfo?.is_interest_reduce ?: false) {
            if (display.repayment.oldAmount() <= 0L) {
                display.repayment.originAmount = display.repayment.amount
            }
            val repayment = display.repayment
            val interest = display.interestInfo.interest
            repayment.amount = repayment.amount - interest.amount
            interest.originAmount = interest.amount
            interest.amount = 0L
        }
    }

    /**
     * Copies the method view's current fields into a new LoanMethodInfo; submitConfirmLoan sends
     * the bank details from this copy.
     */
    fun checkBtnStatus() {
        val info = LoanMethodInfo()
        view?.findViewById<LoanMethodView>(R.id.ww)!!.getMethodInfo(info)
        loanMethodInfo = info
    }

    /**
     * Returns false when the method view's checkInvalid() gives false, and then offers its bottom
     * edge as the error scroll position. mErrorScrollY accepts a first value and after that only
     * smaller ones, so 800 and then 600 is taken, but a later 900 is ignored.
     */
    fun checkInfoValid(): Boolean {
        if (!view?.findViewById<LoanMethodView>(R.id.ww)!!.checkInvalid()) {
            mErrorScrollY = view?.findViewById<LoanMethodView>(R.id.ww)!!.bottom
            return false
        }
        return true
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.gw -> {
                // 借款协议勾选框
                openCommonClickEvent("1018-3")
                val checkBox = view?.findViewById<AppCompatImageView>(R.id.gw)!!
                // Flips the checkbox's selected state; the confirm tap reads this state as
                // agreement.
                checkBox.isSelected = !view?.findViewById<AppCompatImageView>(R.id.gw)!!.isSelected
            }
            R.id.jp -> {
                // 优惠券
                openCommonClickEvent("1018-14")
                val activity = getBaseActivity() ?: return
                // The coupon dialog gets 0 as the amount when no loan info or loan_amount is
                // available.
                val amount = loanInfo?.loan_amount?.toLong() ?: 0L
                mCouponManager.showCouponDialog(activity, amount)
            }
            R.id.k1 -> {
                // 取消借款
                if (cancelLoanSelectDialog == null) {
                    cancelLoanSelectDialog = CancelLoanDialog(getSupportContext())
                }
                // Button listeners are attached after show() on every tap; both buttons dismiss
                // the dialog before running their action.
                cancelLoanSelectDialog?.show()
                val cancelLoanSelectDialog = this.cancelLoanSelectDialog ?: return

                val yesDialogClick: () -> Unit = { }

                val noDialogClick: () -> Unit = { }

                cancelLoanSelectDialog.findViewById<TextView>(R.id.lz)
                    ?.safeClick {
                        cancelLoanSelectDialog.dismiss()
                        yesDialogClick()
                    }
                cancelLoanSelectDialog.findViewById<TextView>(R.id.ly)
                    ?.safeClick {
                        cancelLoanSelectDialog.dismiss()
                        noDialogClick()
                    }
            }
            R.id.aad -> {
                // A missing dialog or a missing host activity ends the tap without showing
                // anything.
                val dialog = mConformOderTipsDialog ?: return
                val activity = getBaseActivity() ?: return
                activity.showSafely(dialog)
            }
            R.id.aau -> {
                openCommonClickEvent("1018-18")
                // Picking type 2 switches to the other label and logs its own event; any other
                // type brings back the default label. The type listener separately logs an event
                // when type 5 is reported.
                beneficiaryManager.showTypeDialog(this) { type ->
                    var title = getString(R.string.ey)
                    if (type == 2) {
                        openCommonClickEvent("1018-19")
                        title = getString(R.string.eu)
                    }
                    beneficiaryManager.setTypeText(view?.findViewById<TextView>(R.id.aau)!!, title)
                }
                beneficiaryManager.setOnTypeListener { type ->
                    if (type == 5) {
                        openCommonClickEvent("1018-20")
                    }
                }
            }
            R.id.aba -> {
                // Clearing focus first ends editing in the bank number input before the checks
                // run.
                view?.findViewById<LoanMethodView>(R.id.ww)!!
                    .bankNoView
                    .getEditView()?.clearFocus()

                val bankForm = view?.findViewById<ConstraintLayout>(R.id.uf)!!

                if (bankForm.visibility == View.VISIBLE) {
                    // 展开时才检查是否都已输入数据
                    if (view?.findViewById<LoanMethodView>(R.id.ww)!!.checkEmptyError()) {
                        scrollToLoanMethod()
                        return
                    }
                    if (!checkInfoValid()) {
                        return
                    }
                }

                val agree = view?.findViewById<AppCompatImageView>(R.id.gw)!!.isSelected

                if (!agree) {
                    openCommonClickEvent("1018-4")
                    showToast(R.string.em)
                    return
                }
                openCommonClickEvent("1018-5")
                // When OTP is needed, the dialog opens and submission waits for veriCodeLiveData;
                // a null context ends the tap.
                if (otpManager.viewModel.needOtp) {
                    val context = context ?: return
                    otpManager.showOtpDialog(context)
                    return
                }
                submitConfirmLoan()
            }
        }
    }

    override fun onEditChangeListener() {
        // Every edit refreshes the loanMethodInfo copy, so a submit always sends what the form
        // shows.
        checkBtnStatus()
    }

    override fun editEvent(id: Int, dot: String) {
        // Method 1 and method 2 log different events; any other method logs nothing.
        if (view?.findViewById<LoanMethodView>(R.id.ww)!!.method == 1) {
            openCommonClickEvent("1018-12")
        } else if (view?.findViewById<LoanMethodView>(R.id.ww)!!.method == 2) {
            openCommonClickEvent("1018-11")
        }
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        // The bank form's visibility is checked again on each visibility change, since the stored
        // profile may have gained a card while the screen was hidden.
        updateBankCardVisibility()
    }

    override fun onPullToRefresh() {
        // Pull-to-refresh only refreshes the account info; it does not reload the loan, which
        // onRefresh does.
        refreshAccountInfo()
    }

    override fun onRefresh() {
        // Reloads the loan, the notice, the OTP state and the not-self-bank check, and redraws the
        // deadline from the current counter.
        viewModel.loadLoanInfo()
        noticeViewModel.getNotice(4)
        otpManager.refresh()
        updateDeadlineText()
        bankInfoViewModel.notSelfBank(NotSelfBankBean(NotSelfBankBean.GET))
    }

    override fun notifyiconChange() {
        setAndShowNofifyIcon(R.drawable.d3)
    }

    override fun showBankHintDialog() {
        activity?.showTipDialog(R.string.yp, R.string.i2, R.string.sw)
    }

    override fun showBankList() {
        // Request code 11 is matched in onActivityResult to fill in the chosen bank.
        startForResult(Intent(getSupportContext(), BankListSelectActivity::class.java), 11)
    }

    private fun scheduleRefresh(isTimeUpdateEnable: Boolean = false) {
        // Any pending tick is removed first, so at most one countdown post is queued; true posts
        // at once, while false waits 1000 ms.
        MainHandler.removeCallbacks(runnable)
        val delayMillis = if (!isTimeUpdateEnable) 1000L else 0L
        MainHandler.postDelayed(runnable, delayMillis)
    }

    private fun updateDeadlineText() {
        // Does nothing once the fragment is finishing; users who have confirmed a loan before get
        // a fixed text instead of a countdown.
        if (isFinish()) {
            return
        }
        val isConfirmLoanBefore = UserSession.getUserInfo().isConfirmLoanBefore
        val deadlineView = view?.findViewById<TextView>(R.id.abr)
        if (isConfirmLoanBefore) {
            deadlineView?.text = resources.getString(R.string.er)
            return
        }

        deadlineView?.text = if (leftConfirmTime > 0) {
            // Splits whole seconds into days, hours, minutes and seconds with no zero padding;
            // 90061000 ms gives ts 90061, so d=1, h=1, m=1 and s=1. A value of 0 or below shows
            // "--" in the same string.
            val ts = leftConfirmTime / 1000
            val d = (ts / 24 / 60 / 60).toString()
            val h = (ts / 60 / 60 % 24).toString()
            val m = (ts / 60 % 60).toString()
            val s = (ts % 60).toString()
            val info = getString(R.string.gi, d, h, m, s)
            SpanBuilder().apply {
                setText(getSupportContext(), R.string.ep, info)
                highlight(d, h, m, s)
                setColor(ContextCompat.getColor(getSupportContext(), R.color.cy))
                bold()
            }.build()
        } else {
            getString(R.string.ep, "--")
        }
    }

    private fun updateBankCardVisibility() {                // clabe form visibility controller
        val account_profile = UserSession.getUserInfo().account_profile
        // A null profile, a null card or an empty bank number means no card, and the bank form is
        // then shown.
        hasBankCard = !account_profile?.bank_card?.bank_no.isNullOrEmpty()
        val bankForm = view?.findViewById<ConstraintLayout>(R.id.uf)
        bankForm?.visibility = if (hasBankCard) View.GONE else View.VISIBLE
    }

    override fun getToolbar(): ToolbarLayout? {
        return view?.findViewById(R.id.a_e)
    }

    override fun clickEvent(id: Int) {
        // Logs the event matched by the id; unknown ids log nothing, and every call then scrolls
        // to the loan method view.
        when (id) {
            R.id.fd -> {
                openCommonClickEvent("1018-9")
            }
            R.id.ef -> {
                openCommonClickEvent("1018-10")
            }
            R.id.aec -> {
                openCommonClickEvent("1018-13")
            }
        }
        scrollToLoanMethod()
    }

    private fun scrollToLoanMethod() {
        // Scrolls to the method view's bottom coordinate, which is measured in its parent.
        val scrollView = view?.findViewById<NestedScrollView>(R.id.a6f)!!
        scrollView.scrollTo(
            0,
            view?.findViewById<LoanMethodView>(R.id.ww)!!.bottom
        )
    }

    override fun needScrollView(): Boolean {
        return false
    }

    override fun getEntryEvent(): String {
        return "1018-1"
    }

    override fun getPageNumber(): String {
        // Every event code in this fragment starts with this page number.
        return "1018"
    }

    override fun getStayEvent(): String {
        return "1018-2"
    }

    override fun onDestroyView() {
        // The listener is detached and the confirm button's animation is cleared before the base
        // class releases the view.
        confirmAnimation?.apply {
            this.setAnimationListener(null)
        }
        view?.findViewById<TextView>(R.id.aba)?.clearAnimation()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the OTP countdown, closes an open OTP dialog and removes the queued tick, so the
        // countdown Runnable no longer runs after destruction.
        otpManager.viewModel.setCountDown(false)
        otpManager.dialog?.dismiss()
        MainHandler.removeCallbacks(runnable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful bank-list result with request code 11 and non-null data is used, and
        // only while the fragment is not finishing; missing extras become empty strings.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                if (isFinish()) return
                if (data != null) {
                    val code = data.getStringExtra("bank_prefix") ?: ""
                    val bankCode = data.getStringExtra("bank_code") ?: ""
                    val bankName = data.getStringExtra("bank_name") ?: ""
                    view?.findViewById<LoanMethodView>(R.id.ww)?.let {
                        // The chosen bank is written into the view and then copied again, so the
                        // next submit sends it.
                        it.setBankInfo(bankName, bankCode, code)
                        checkBtnStatus()
                    }
                }
            }
        }
    }

    private fun submitConfirmLoan() {
        // Loan fields that are missing become empty strings, and the photo and type come from
        // whatever the beneficiary dialog stored.
        val confirmLoan = ConfirmLoan().apply {
            loan = loanInfo?.loan_amount ?: ""
            amount = loanInfo?.total_amount_due ?: ""
            period = loanInfo?.loan_term ?: ""
            // Selected coupons are sorted with CouponComparator and their ids joined with commas,
            // so two coupons with ids a and b give "a,b"; a null or empty selection sends "".
            coupon_id = mCouponManager.selectedCoupons.value
                ?.takeIf { it.isNotEmpty() }
                ?.sortedWith(CouponComparator())
                ?.map { it.id }
                ?.joinToString(",") ?: ""
            beneficiary_certify_photo = beneficiaryManager.photo
            beneficiary_type = beneficiaryManager.type
        }
        // Bank fields are set only while the bank form is shown; for users with a saved card they
        // stay unset, and they are null if no form copy was ever made.
        if (view?.findViewById<ConstraintLayout>(R.id.uf)!!.visibility == View.VISIBLE) {
            confirmLoan.bank_name = loanMethodInfo?.bank_name
            confirmLoan.bank_code = loanMethodInfo?.bank_code
            confirmLoan.clabe_prefix = loanMethodInfo?.bank_prefix
            confirmLoan.bank_no = loanMethodInfo?.bank_no
            confirmLoan.bank_card_type = loanMethodInfo?.bank_card_type
        }

        // The result arrives through confirmLoanLiveData, which either starts the e-signature step
        // or passes the failure to managerLoanConfirmError.
        viewModel.confirmLoan(confirmLoan)
    }

    companion object
}
