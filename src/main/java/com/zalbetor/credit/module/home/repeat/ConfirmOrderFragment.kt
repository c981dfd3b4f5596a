/*
 * Runs an order-confirmation dialog in which the user confirms an amount and, in some cases,
 * enters a verification code. The fragment builds a ConfirmOrderDialog and connects its confirm,
 * code-input, resend and retry callbacks to OrderViewModel and CodeViewModel. Results come back
 * through observer classes that are given the fragment. codeStatus and orderInfoStatus record
 * which load failed, so that retry repeats only those loads. The dialog shows a loading view until
 * both codeMode and amount are set, and updateView then picks the code-entry layout or the plain
 * confirm layout.
 */
package com.zalbetor.credit.module.home.repeat

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.analytics.event.Analytics
import app.credit.core.ui.home.repeat.CheckCodeObserver
import app.credit.core.ui.home.repeat.CodeStatusObserver
import app.credit.core.ui.home.repeat.DialogShowListener
import app.credit.core.ui.home.repeat.LoadCodeInfoObserver
import app.credit.core.ui.home.repeat.OrderCalculationObserver
import app.credit.core.ui.home.repeat.OrderInfoObserver
import app.credit.core.ui.home.repeat.RequestCodeObserver
import app.credit.core.ui.repay.viewmodel.CodeViewModel
import app.credit.core.module.process.order.OrderViewModel
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.formatMoney
import app.credit.core.ext.observeResult
import app.ext.setClickListener
import com.common.ext.hide
import com.common.ext.show
import app.text.span.builder.SpanTextBuilder

import com.zalbetor.credit.base.BaseDialogFragment
import com.zalbetor.credit.bean.rspbean.RepOrderCalculation
import com.zalbetor.credit.view.CodeEditText
import com.zalbetor.credit.view.LoadingStatusView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModelProvider

class ConfirmOrderFragment : BaseDialogFragment() {

    companion object {

        /**
         * Values for codeStatus and orderInfoStatus. Within this class, only STATUS_LOAD_FAILED is
         * tested, and only by onRetry.
         */
        const val STATUS_DEFAULT = -1
        const val STATUS_LOADING = 0
        const val STATUS_LOAD_FAILED = 2
        const val STATUS_LOAD_SUCCESS = 1

        /**
         * Argument keys read when the user confirms. If a key is missing, the image id defaults to
         * "0" and the beneficiary type defaults to 1.
         */
        const val EXTRA_IMAGEID = "image_id"
        const val EXTRA_BENEFICIARY = "beneficiary_type"
    }

    /**
     * Created lazily on first use, with the fragment as the ViewModel owner, so the same instance
     * is shared by every caller here.
     */
    internal val orderViewModel by lazy<OrderViewModel> {
        ViewModelProvider(this, viewModelFactory).get(OrderViewModel::class.java)
    }

    internal val codeViewModel by lazy<CodeViewModel> {
        ViewModelProvider(this, viewModelFactory).get(CodeViewModel::class.java)
    }

    /**
     * Starts at STATUS_DEFAULT. onRetry ignores a load until its status equals STATUS_LOAD_FAILED.
     */
    internal var codeStatus = STATUS_DEFAULT
    internal var orderInfoStatus = STATUS_DEFAULT

    /**
     * False while there is no ConfirmOrderDialog, as well as when it is hidden.
     */
    internal val isDialogShowing: Boolean
        get() {
            val dialog = orderDialog
            return dialog?.isShowing ?: false
        }

    /**
     * Null whenever the fragment's dialog is absent or is of another type, which is why every use
     * goes through ?. and does nothing in that case.
     */
    internal val orderDialog: ConfirmOrderDialog?
        get() {
            return dialog as? ConfirmOrderDialog
        }

    /**
     * Each call observes a new LiveData from sendCodeResult with a new RequestCodeObserver, after
     * marking the code load as in progress.
     */
    internal fun requestCode() {
        showLoading()
        codeStatus = STATUS_LOADING
        codeViewModel.sendCodeResult().observe(this, RequestCodeObserver(this))
    }

    /**
     * With force=true (used by resend) the loading view is shown first. Otherwise the fetch runs
     * without it. The observer also receives the flag.
     */
    internal fun loadCodeInfo(force: Boolean) {
        if (force) showLoading()
        codeViewModel.fetchCodeInfo(UserSession.currentUser())
            .observe(this, LoadCodeInfoObserver(this, force))
    }

    /**
     * Stores the calculation and its mapped coupons in the view model, then works out the amount
     * that the dialog displays.
     */
    internal fun bindOrderCalculation(calculation: RepOrderCalculation) {
        with(orderViewModel) {
            orderCalculation = calculation
            coupons = calculation.coupon_list?.map {
                it.toCouponActiveInfo()
            }
        }
        // A coupon of type 4 replaces the loan amount shown in the dialog
        val couponActiveInfo = calculation.coupon_list?.firstOrNull {
            it.type == 4
        }?.run {
            toCouponActiveInfo()
        }

        // Example: a type-4 coupon with loan 5000 gives "5000". Without such a coupon,
        // calculation.loan is used, and a null loan gives "0". The value is formatted before
        // display in either case.
        val loanAmount = if (couponActiveInfo != null) {
            couponActiveInfo.loan.toString()
        } else {
            calculation.loan ?: "0"
        }

        val realAmount = loanAmount.formatMoney()
        // Setting amount can move the dialog off its loading state, provided codeMode is already
        // set.
        orderDialog?.run {
            amount = realAmount
            updateView()
        }
    }

    /**
     * The width is 86.6% of the display, so 1080 px gives 935 px after truncation. The height
     * wraps the content.
     */
    override fun getSize(windowManager: WindowManager): Point {
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        size.x = (size.x * 0.866f).toInt()
        size.y = ViewGroup.LayoutParams.WRAP_CONTENT
        return size
    }

    /**
     * This helper and the two below do nothing if the dialog or its R.id.wu status view is
     * missing.
     */
    internal fun showLoadError() {
        orderDialog?.run {
            findViewById<LoadingStatusView>(R.id.wu)?.showLoadError()
        }
    }

    internal fun hideLoading() {
        orderDialog?.run {
            findViewById<LoadingStatusView>(R.id.wu)?.dismiss()
        }
    }

    internal fun showLoading() {
        orderDialog?.run {
            findViewById<LoadingStatusView>(R.id.wu)?.showLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog for the style and theme to apply to the
        // dialog.
        setStyle(STYLE_NO_TITLE, R.style.l)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returning this type is what makes orderDialog non-null.
        return ConfirmOrderDialog(supportContext, theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the fragment's lifecycle and call back into its members.
        with(orderViewModel) {
            orderInfoResult.observe(this@ConfirmOrderFragment, OrderInfoObserver(this@ConfirmOrderFragment))
            orderCalculationResult.observe(
                this@ConfirmOrderFragment,
                OrderCalculationObserver(this@ConfirmOrderFragment)
            )
        }
        codeViewModel.codeStatusResult.observe(this, CodeStatusObserver(this))

        orderDialog?.run {
            // Arguments are copied into the view model just before fetchOrder. If arguments are
            // null, the previous values stay in place.
            onConfirm = {
                showLoading()

                arguments?.let {
                    with(orderViewModel) {
                        // getString can still return null when the key holds null, and that case
                        // falls back to "".
                        imageId = it.getString(EXTRA_IMAGEID, "0") ?: ""
                        beneficiaryType = it.getInt(EXTRA_BENEFICIARY, 1)
                    }
                }
                orderViewModel.fetchOrder()
            }
            // The entered code is checked for the current user with the fixed value "119", and the
            // result is handled by CheckCodeObserver.
            onCodeInput = {
                showLoading()

                observeResult(
                    codeViewModel.checkCode(UserSession.currentUser(), it, "119"),
                    CheckCodeObserver(this@ConfirmOrderFragment)
                )
            }
            onResend = {
                loadCodeInfo(true)
            }
            // The two loads are retried independently, so both may be restarted by a single tap.
            onRetry = {
                if (codeStatus == STATUS_LOAD_FAILED) {
                    requestCode()
                }
                if (orderInfoStatus == STATUS_LOAD_FAILED) {
                    showLoading()
                    orderInfoStatus = STATUS_LOADING
                    showLoading()
                    orderViewModel.fetchOrderInfo()
                }
            }
            // The fragment's DialogShowListener runs each time the dialog is shown.
            setOnShowListener(DialogShowListener(this@ConfirmOrderFragment))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cb
    }

    /**
     * Holds codeMode and amount, which decide the layout, along with callbacks that default to
     * doing nothing until the fragment replaces them.
     */
    class ConfirmOrderDialog(
        context: Context,
        theme: Int
    ) : AppCompatDialog(context, theme) {

        /**
         * Null means the mode is not yet known, and updateView keeps the loading view visible
         * while it is null.
         */
        internal var codeMode: Boolean? = null

        internal var amount: String = ""

        internal var onResend: () -> Unit = {}
        internal var onConfirm: () -> Unit = {}
        internal var onRetry: () -> Unit = {}

        internal var onCodeInput: (String) -> Unit = {}

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Taps outside the dialog do not close it. The R.id.jr button calls dismiss.
            setCanceledOnTouchOutside(false)
            findViewById<TextView>(R.id.jt)?.setClickListener {
                Analytics.track("1051", "1051-19")
                onConfirm()
            }

            findViewById<TextView>(R.id.jr)?.setClickListener {
                Analytics.track("1051", "1051-18")
                dismiss()
            }

            findViewById<TextView>(R.id.acf)?.setClickListener {
                onResend()
            }

            val code = findViewById<CodeEditText>(R.id.h3)
            code?.run {
                // Any edit clears the error state on the code field.
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        findViewById<CodeEditText>(R.id.h3)?.run {
                            isError(false)
                        }
                    }

                    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                        //no impl
                    }

                    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                        //no impl
                    }
                })
                // Once the code is complete, the keyboard is hidden from the focused view and
                // focus is cleared before the code is handed to onCodeInput.
                setOnInputSuccessListener(object : CodeEditText.OnInputSuccessListener {
                    override fun onInputSuccess(code: String) {
                        currentFocus?.run {
                            val view = this
                            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                            (imm as? InputMethodManager)?.run {
                                hideSoftInputFromWindow(view.windowToken, 0)
                            }
                            clearFocus()
                        }

                        onCodeInput(code)
                    }
                })
            }

            findViewById<LoadingStatusView>(R.id.wu)?.run {
                setRetryListener { onRetry() }
            }

            // Applies the layout once at creation. If codeMode or amount is still unset, the
            // loading view stays visible.
            updateView()
        }

        internal fun updateView() {
            // Both values are required. INVISIBLE hides the content while keeping its space in the
            // layout.
            if (codeMode == null || amount.isEmpty()) {
                findViewById<LinearLayout>(R.id.`is`)?.visibility = View.INVISIBLE
                findViewById<LoadingStatusView>(R.id.wu)?.run {
                    showLoading()
                }
                return
            }

            // Reads codeMode again into a local, because the mutable property cannot be
            // smart-cast.
            val showCode = codeMode ?: return

            findViewById<LinearLayout>(R.id.`is`)?.show()

            val context = context
            val confirmStringResId: Int
            val confirmAmount = context.getString(R.string.k0, amount)
            // With true, the code field and its frame are shown and the R.id.ir section is hidden.
            // With false, the reverse happens and a different confirmation string is used.
            if (showCode) {
                confirmStringResId = R.string.gr
                findViewById<CodeEditText>(R.id.h3)?.show()
                findViewById<FrameLayout>(R.id.uh)?.show()
                findViewById<ConstraintLayout>(R.id.ir)?.hide()
            } else {
                confirmStringResId = R.string.gq

                findViewById<CodeEditText>(R.id.h3)?.hide()
                findViewById<FrameLayout>(R.id.uh)?.hide()
                findViewById<ConstraintLayout>(R.id.ir)?.show()
            }
            // The formatted amount is inserted into the confirmation text, then coloured and
            // bolded wherever it appears.
            val desc = SpanTextBuilder().apply {
                textWithStyle(context, confirmStringResId, confirmAmount)
                colorSpan(context.resources.getColor(R.color.df), confirmAmount)
                boldSpan(confirmAmount)
            }

            findViewById<TextView>(R.id.jq)?.run {
                text = desc.build()
            }
        }
    }
}
