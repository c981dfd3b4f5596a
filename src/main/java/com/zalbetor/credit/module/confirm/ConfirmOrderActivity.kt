/*
 * Runs the loan confirmation page. On create it builds the agreement text with two tappable links,
 * wires the order, loan, OTP and upload view models to observers and two shared managers, then
 * calls loadOrder. Observers call back into the public methods here to fill the discount note,
 * coupon row, repayment amounts and instalment plan. Confirming needs the agreement checkbox to be
 * selected. It then either requests an OTP or copies the upload results into OrderViewModel and
 * calls confirmLoan.
 */
package com.zalbetor.credit.module.confirm

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.common.ext.gone
import app.common.ext.highlightText
import app.common.ext.visible
import core.credit.app.dialog.ConformOderTipsDialog as TipsDialog
import app.credit.main.module.confirm.AgreementLinkListener
import app.credit.main.module.confirm.CodeObserver
import app.credit.main.module.confirm.CouponObserver
import app.credit.main.module.confirm.LoanObserver
import app.credit.main.module.confirm.NotificationLinkListener
import app.credit.core.ui.home.repeat.OrderCalculationObserver
import app.credit.core.ui.home.repeat.OrderInfoObserver
import app.credit.main.module.confirm.StageDataObserver
import app.credit.core.feature.coupon.CouponManager
import com.zalbetor.credit.module.coupon.InfoViewModel
import app.credit.core.module.upload.SecondaryViewModel
import app.credit.main.module.order.display.OrderInfoDisplayManager
import app.credit.main.module.order.display.StageInfo
import app.credit.main.module.order.esign.ESignViewModel
import app.credit.main.module.order.stage.adapter.StageAdapter
import app.credit.core.ui.repay.viewmodel.CodeViewModel
import app.credit.main.module.verify.otp.ConfirmOrderHelper
import app.credit.main.module.verify.otp.OrderErrorHandler
import app.credit.core.module.process.order.OrderViewModel
import app.credit.main.module.verify.otp.OtpCodeObserver
import app.credit.main.upload.BeneficiaryClickListener
import app.credit.main.upload.ImageUploadHelper
import app.credit.main.util.addClickableSpan
import app.credit.main.util.formatAmount
import app.credit.main.util.handleWith
import com.zalbetor.credit.util.observeData
import app.ext.setClickListener
import app.core.common.ext.setupToolbar
import app.credit.main.util.showDialog
import com.zalbetor.credit.util.showToast
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.RepOrderCalculation
import core.credit.app.module.home.display.LoanInfoDisplay
import app.widget.util.DensityUtils
import com.zalbetor.credit.dialog.BeneficiaryDialog
import com.zalbetor.credit.view.CouponLayout
import com.zalbetor.credit.view.TextViewLine
import com.zalbetor.credit.view.stage.StageItemsLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import kotlin.LazyThreadSafetyMode

class ConfirmOrderActivity : BaseDotActivity(), View.OnClickListener {

    /**
     * Page and event identifiers handed to the base class; the trackEvent codes below share the
     * same 1023 prefix.
     */
    override fun getPageNumber(): String = "1023"
    override fun getEntryEvent(): String = "1023-1"
    override fun getStayEvent(): String = "1023-3"
    override fun getBackEvent(): String = "1023-2"

    /**
     * Each view model comes from viewModelFactory on first access and is scoped to this activity,
     * so repeated reads return the same instance.
     */
    private val orderViewModel : OrderViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(OrderViewModel::class.java)
    }

    val eSignViewModel : ESignViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ESignViewModel::class.java)
    }

    private val loanViewModel : InfoViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(InfoViewModel::class.java)
    }

    private val mConfirmOrderOtpCodeViewModel : CodeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CodeViewModel::class.java)
    }

    /**
     * NONE skips locking; every shown access happens in lifecycle or click callbacks on the main
     * thread.
     */
    private val confirmOrderHelper : ConfirmOrderHelper by lazy(LazyThreadSafetyMode.NONE) {
        ConfirmOrderHelper(mConfirmOrderOtpCodeViewModel)
    }

    private val mImageUploadViewModel : SecondaryViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SecondaryViewModel::class.java)
    }

    private val imageUploadHelper : ImageUploadHelper by lazy(LazyThreadSafetyMode.NONE) {
        ImageUploadHelper(mImageUploadViewModel)
    }

    /**
     * Both are read in onCreate and in click handling; reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOrderInfoDisplayManager : OrderInfoDisplayManager
    lateinit var mCouponManager : CouponManager

    override fun onClick(view : View?) {
        if (view == null) return
        when (view.id) {
            // Confirm only goes ahead while the agreement checkbox is selected; otherwise it
            // tracks 1023-5, shows a toast and returns before 1023-6 is tracked.
            R.id.aba -> {
                if (!findViewById<AppCompatImageView>(R.id.gw).isSelected) {
                    trackEvent("1023-5")
                    showToast(R.string.em)
                    return
                }
                // When no OTP is required, the order is confirmed straight away.
                if (confirmOrderHelper.otpViewModel.isOtpRequired) {
                    confirmOrderHelper.requestOtp(this)
                } else {
                    syncOrderParams()
                }
                trackEvent("1023-6")
            }
            R.id.gw -> {
                (view as AppCompatImageView).isSelected = !view.isSelected
                if (view.isSelected) {
                    trackEvent("1023-4")
                }
            }
            R.id.jp -> {
                trackEvent("1023-10")
                // With no calculation loaded yet, the coupon dialog gets a loan of 0.
                val loan = orderViewModel.orderCalculation?.loan?.toLong() ?: 0L
                mCouponManager.showCouponDialog(this, loan)
            }
            R.id.agh -> {
                mConformOderTipsDialog?.run {
                    this@ConfirmOrderActivity.showDialog(this)
                }
            }
            R.id.aau -> {
                // The dialog's callback maps type 2 to R.string.eu and any other type to
                // R.string.ey, then shows that label in the beneficiary row.
                BeneficiaryDialog()
                    .setClickListener(BeneficiaryClickListener(
                        ({ type : Int ->
                            val name = if (type == 2) getString(R.string.eu) else getString(R.string.ey)
                            val v = findViewById<TextView>(R.id.aau)
                            imageUploadHelper.showBeneficiary(v, name)
                        }), imageUploadHelper, this))
                    .show(supportFragmentManager)
            }
        }
    }

    // Created on first access
    var mConformOderTipsDialog : TipsDialog? = null
        get() {
            // Setting the field to null makes the next read build a fresh dialog.
            if (field == null) field = TipsDialog(this, null)
            return field
        }

    /**
     * Stays null until a plan with more than one stage arrives; it is then created once and
     * reused.
     */
    private var stageAdapter : StageAdapter? = null

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ad)
        setupToolbar(findViewById<Toolbar>(R.id.jx))

        // Light status bar in the page colour
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions get
        // layout-stable alone.
        val uiFlags = if (Build.VERSION.SDK_INT >= 23) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
        // translucent flags cleared, which is why the translucent flags are cleared first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = uiFlags
        window.statusBarColor = ContextCompat.getColor(this, R.color.pg)

        // Without LinkMovementMethod, the clickable spans added below would not react to taps.
        findViewById<TextView>(R.id.aak).movementMethod = LinkMovementMethod.getInstance()

        val agreement = resources.getString(R.string.en)
        val sms = getString(R.string.sb)
        // The agreement and SMS texts are inserted into the R.string.el template and are then
        // passed to addClickableSpan as the text to link.
        val str = getString(R.string.el, agreement, sms)
        // The trailing zero-width space keeps a link from being the last character. With
        // LinkMovementMethod, a tap in blank space after the final character can otherwise land on
        // that link.
        val builder = SpannableStringBuilder(str).apply { append("\u200B") }
        builder.apply {
            addClickableSpan(context = applicationContext, builder = this, text = agreement, listener = AgreementLinkListener(this@ConfirmOrderActivity))
            addClickableSpan(context = applicationContext, builder = this, text = sms, listener = NotificationLinkListener(this@ConfirmOrderActivity))
        }
        findViewById<TextView>(R.id.aak).text = builder
        // This colour is shown behind a link while it is pressed.
        findViewById<TextView>(R.id.aak).highlightColor = ContextCompat.getColor(this, R.color.pb)

        // All bindings and observers are in place before loadOrder starts the request.
        bindViewModel(orderViewModel)
        bindViewModel(loanViewModel)
        orderViewModel.calculationData.observeData(this, OrderCalculationObserver(this))
        orderViewModel.orderInfoData.observeData(this, OrderInfoObserver(this))

        mOrderInfoDisplayManager.bindLoanInfo(loanViewModel.loanInfo)
        mOrderInfoDisplayManager.bindDisplayInfo(orderViewModel.displayInfo, true)
        mOrderInfoDisplayManager.stageData.observeData(this, StageDataObserver(this))
        mOrderInfoDisplayManager.displayLiveData.observeData(this) { showOrderInfo(it) }

        // The coupon manager reads the offered coupons from the loan view model and writes the
        // selection into the order view model.
        mCouponManager.bindAvailableCoupons(loanViewModel.availableCoupons)
        mCouponManager.bindCouponSelection(orderViewModel.couponSelection)
        mCouponManager.selectedCoupon.observeData(this, CouponObserver(this))

        loanViewModel.availableCoupons.observeData(this, LoanObserver(this))
        confirmOrderHelper.otpViewModel.codeData.observe(this, OtpCodeObserver(this, confirmOrderHelper))
        // OTP errors are routed to OrderErrorHandler rather than to an observer on this page.
        confirmOrderHelper.otpViewModel.errorData().handleWith(OrderErrorHandler)

        bindViewModel(mConfirmOrderOtpCodeViewModel)

        confirmOrderHelper.resultData.observeData(this, CodeObserver(this))

        orderViewModel.loadOrder()

        findViewById<TextView>(R.id.aba).setClickListener(this)
        findViewById<AppCompatImageView>(R.id.gw).run {
            // The agreement starts accepted, so confirm works without touching the checkbox.
            isSelected = true
            setClickListener(this@ConfirmOrderActivity)
        }
        findViewById<TextView>(R.id.agh).setClickListener(this)
        findViewById<CouponLayout>(R.id.jp).setClickListener(this)
        findViewById<TextView>(R.id.aau).setClickListener(this)
        // The coupon row reads from both managers, so both must already be bound above.
        findViewById<CouponLayout>(R.id.jp).bind(mCouponManager, mOrderInfoDisplayManager)
        // The default label is R.string.ey, the same one the beneficiary dialog uses for any type
        // other than 2.
        imageUploadHelper.showBeneficiary(findViewById<TextView>(R.id.aau), getString(R.string.ey))
    }

    override fun onDestroy() {
        // The OTP view model is deactivated and its loading dialog dismissed before super, so no
        // dialog stays attached to the destroyed window.
        confirmOrderHelper.otpViewModel.setActive(false)
        confirmOrderHelper.loadingDialog?.dismiss()
        super.onDestroy()
    }

    fun getAvailCoupon(orderId : String) {
        // The coupons arrive through availableCoupons, which LoanObserver and the coupon manager
        // observe.
        loanViewModel.requestCoupons(2, orderId)
    }

    fun reqESignConfirm(orderId : String) {
        // An empty order id sends no e-sign request.
        if (orderId.isNotEmpty()) {
            eSignViewModel.confirmESign(orderId)
        }
    }

    fun resetCouponStatus() {
        // With no calculation loaded, coupons are still requested with an empty order id, and the
        // current selection is cleared.
        val orderId = orderViewModel.orderCalculation?.order_id ?: ""
        loanViewModel.requestCoupons(2, orderId)
        mCouponManager.selectedCoupon.value = null
    }

    /** A chosen coupon that the coupons offered no longer hold (one refused) leaves the coupon row. */
    fun keepOfferedCoupon(offered : List<CouponActiveInfo>?) {
        val chosen = mCouponManager.selectedCoupons.value?.firstOrNull() ?: return
        // Example: chosen id 7 with offered ids 3 and 5 clears the selection. A null list also
        // clears it. With nothing chosen, the method returns early.
        if (offered.orEmpty().none { it.id == chosen.id }) mCouponManager.selectedCoupons.value = null
    }

    /** The order's amounts after the chosen coupon (null: the order's own) are shown. */
    fun showCouponAmounts(coupon : CouponActiveInfo?) {
        loanViewModel.applyCoupon(coupon)
    }

    /** What the order repays (with the amount before a coupon struck through) and its due date. */
    private fun showOrderInfo(display : LoanInfoDisplay) {
        findViewById<TextView>(R.id.order_repayment).text = formatAmount(display.repayment.amount.toString())
        val old = display.repayment.oldAmount()
        // The struck-through old amount is shown only when it is above 0; its text is set even
        // while it is hidden.
        findViewById<TextViewLine>(R.id.order_repayment_old).visibility = if (old > 0L) View.VISIBLE else View.GONE
        findViewById<TextViewLine>(R.id.order_repayment_old).text = formatAmount(old.toString())
        // A missing or non-numeric repay_time returns early and leaves the previous due date on
        // screen.
        val dueTime = orderViewModel.orderCalculation?.repay_time?.toLongOrNull() ?: return
        findViewById<TextView>(R.id.order_repay_date).text = getString(R.string.wq, DensityUtils.formatDate(dueTime, "dd/MM/yyyy"))
    }

    // Shows the reloan discount note and refreshes the coupon list
    fun setViewData(calculation : RepOrderCalculation) {
        // Null note or value becomes empty. An empty note hides the row, an empty value shows the
        // note as plain text, and otherwise the value is highlighted inside the note in
        // R.color.cx.
        val note = calculation.reloan_reduce_note ?: ""
        val value = calculation.reloan_reduce_value ?: ""
        findViewById<TextView>(R.id.afw)?.visibility = if (note.isNotEmpty()) View.VISIBLE else View.GONE
        if (value.isEmpty()) {
            findViewById<TextView>(R.id.afw)?.text = note
        } else {
            findViewById<TextView>(R.id.afw)?.text = highlightText(this, note, R.color.cx, value)
        }
        trackEvent("1023-8")
        // A null coupon_list passes null on to setCoupons.
        mCouponManager.setCoupons(calculation.coupon_list?.map { it.toCouponActiveInfo() })
    }

    // The instalment plan is shown only when there is more than one stage
    fun updateStageView(stageInfo : StageInfo) {
        val items = stageInfo.items
        // Example: three items show the plan; one item, an empty list or null hides it and shows
        // R.string.ev instead. The section is made visible only while the adapter is being
        // created.
        if (!items.isNullOrEmpty() && items.size > 1) {
            if (stageAdapter == null) {
                val adapter = StageAdapter()
                findViewById<StageItemsLayout>(R.id.a87).setAdapter(adapter)
                stageAdapter = adapter
                findViewById<ConstraintLayout>(R.id.a8b).visible()
                findViewById<TextView>(R.id.ag3).setText(R.string.ex)
                findViewById<StageItemsLayout>(R.id.a87).visible()
                findViewById<TextView>(R.id.agc).setText(R.string.a1m)
            }
            stageAdapter?.setItems(items)
            val first = items[0]
            // For the first instalment, a positive original amount is shown struck through above
            // the current amount; otherwise only the current amount is shown.
            if (first.repayment.originalAmount() > 0L) {
                findViewById<TextViewLine>(R.id.a8a).visibility = View.VISIBLE
                findViewById<TextViewLine>(R.id.a8a).text = formatAmount(first.repayment.originalAmount().toString())
                findViewById<TextView>(R.id.a8_).text = formatAmount(first.repayment.amount.toString())
            } else {
                findViewById<TextViewLine>(R.id.a8a).visibility = View.GONE
                findViewById<TextView>(R.id.a8_).text = formatAmount(first.repayment.amount.toString())
            }
            // The row shows the first instalment's date as it is given, with no formatting.
            findViewById<TextView>(R.id.ag4).text = first.date
        } else {
            findViewById<ConstraintLayout>(R.id.a8b).gone()
            findViewById<StageItemsLayout>(R.id.a87).gone()
            findViewById<TextView>(R.id.agc).setText(R.string.ev)
        }
    }

    /**
     * The upload results are copied into the order view model before confirmLoan is called.
     */
    private fun syncOrderParams() {
        orderViewModel.imageUrl = imageUploadHelper.imageUrl
        orderViewModel.beneficiary = imageUploadHelper.beneficiary
        orderViewModel.confirmLoan()
    }
}
