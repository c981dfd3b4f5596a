/*
 * A modal dialog that collects a 4-character NIP and, when the logged-in profile has no stored RFC
 * code, the remainder of an RFC, then submits them through the view models. Callers assign the
 * three view model fields before the view is created. onViewCreated then observes their LiveData
 * with observer classes that receive this fragment, pre-fills the RFC prefix from the profile
 * identity and starts a 10-second countdown. The countdown's listeners reach the private
 * button-text and click-enabling steps through the companion helpers. Loading state is forwarded
 * to the CreditClickListener given to setCreditClickListener.
 */
package com.zalbetor.credit.dialog

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.CycleInterpolator

import androidx.core.content.ContextCompat

import com.zalbetor.credit.base.BaseDialogFragment
import com.zalbetor.credit.bean.reqbean.AuthCodeRequest
import com.zalbetor.credit.module.webview.WebViewActivity

import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import kotlinx.android.synthetic.main.dialog_credit_nip.*

import common.widget.helper.ScreenUtils
import app.text.span.builder.SpanTextBuilder
import com.zalbetor.credit.manager.H5UrlManager
import app.credit.main.module.confirm.AgreementLinkListener
import app.credit.core.module.home.callback.CountdownFinishListener
import loan.credit.app.listener.CountdownTickListener
import loan.credit.app.listener.InputWatcher
import loan.credit.app.listener.NipObserver
import loan.credit.app.listener.RfcObserver
import loan.credit.app.listener.SmsCodeObserver
import loan.credit.app.listener.SmsResultObserver
import app.core.common.module.account.auth.LoginViewModel
import app.core.common.module.process.nipverify.NipViewModel
import common.app.core.page.rfc.RfcViewModel
import app.util.InputChecker
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.ViewUtils
import app.widget.util.DensityUtils

/**
 * Implements View.OnClickListener itself, so initClick registers this one instance for every
 * button and onClick tells them apart by view id.
 */
class CreditNipDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private var clickListener: CreditClickListener? = null
    /**
     * These must be set before onViewCreated; a null view model simply has its observers skipped
     * and its button actions do nothing.
     */
    var mSmsViewModel: LoginViewModel? = null
    var mNipViewModel: NipViewModel? = null
    var mRfcViewModel: RfcViewModel? = null

    //短信验证码倒计时时间为10s
    private var countdownSeconds = 10L
    /**
     * Kept so onDestroyView can cancel it and stop tick and finish callbacks once the views are
     * gone.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId() = R.layout.dialog_credit_nip

    /**
     * Width is 88% of the screen width, for example 1080 px gives 950 after truncating 950.4;
     * height wraps the content.
     */
    override fun getSize(windowManager: WindowManager): Point? {
        val outSize = Point()
        outSize.x = (ScreenUtils.getScreenSize(supportContext)[0] * 0.88f).toInt()
        outSize.y = ViewGroup.LayoutParams.WRAP_CONTENT
        return outSize
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset here because the field starts true, which keeps initClick from doing anything
        // before the view exists.
        isViewDestroyed = false

        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed rather than when the fragment is.
        mSmsViewModel?.authCodeResult?.let {
            ViewUtils.observe(it, viewLifecycleOwner, SmsCodeObserver(this))
        }
        mNipViewModel?.submitResult?.let {
            ViewUtils.observe(it, viewLifecycleOwner, NipObserver(this))
        }
        mRfcViewModel?.submitResult?.let {
            ViewUtils.observe(it, viewLifecycleOwner, RfcObserver(this))
        }
        mSmsViewModel?.countdownState?.let {
            ViewUtils.observe(it, viewLifecycleOwner, SmsResultObserver(this))
        }

        // Lets the notice text scroll inside its own bounds, with the scrollbar kept visible
        // instead of fading.
        tv_nip_dialog_notice_content.movementMethod = ScrollingMovementMethod.getInstance()
        tv_nip_dialog_notice_content.isScrollbarFadingEnabled = false

        // Keeps the outer scroll view from stealing the touch while the notice text is scrolled
        tv_nip_dialog_notice_content?.setOnTouchListener(object : View.OnTouchListener {
            // Returning false leaves the event to the text view, so its own scrolling still runs;
            // the wrapper is allowed to intercept again on ACTION_UP.
            override fun onTouch(view: View?, motionEvents: MotionEvent?): Boolean {
                if (motionEvents == null) {
                    return false
                }
                tv_nip_dialog_notice_wrapper.requestDisallowInterceptTouchEvent(true)
                if (motionEvents.action == MotionEvent.ACTION_UP) {
                    tv_nip_dialog_notice_wrapper.requestDisallowInterceptTouchEvent(false)
                }
                return false
            }


        })

        // The agreement phrase is formatted into the sentence and coloured by matching the same
        // string, so both resources must contain identical text.
        val agreement = getString(R.string.credit_dialog_agreement_param)
        val spanBuilder = SpanTextBuilder()
        spanBuilder.appendFormat(supportContext, R.string.credit_dialog_agreement, agreement)
        spanBuilder.setColor(ContextCompat.getColor(supportContext, R.color.agreement_highlight), agreement)
        val span = spanBuilder.build()
        b_dialog_nip_idcheck_agreement.text = span

        //设置部分文字点击事件
        b_dialog_nip_idcheck_agreement.movementMethod = LinkMovementMethod.getInstance()
        //找到您想要点击的位置
        val builder = SpannableStringBuilder(span)
        builder.let {
            ViewUtils.setClickableSpan(R.color.agreement_highlight, supportContext.applicationContext, builder, agreement, AgreementLinkListener(this))
        }

        // One watcher instance serves both inputs.
        val inputValidateListener = InputWatcher(this)
        et_nip_dialog_nip_input.addTextChangedListener(inputValidateListener)
        et_nip_dialog_idcheck_input.addTextChangedListener(inputValidateListener)

        //传给后台的RFC
        var useRfc = false
        // A null profile, identity info or rfc_code counts as empty, so useRfc stays false; the
        // labelled return only leaves this run block.
        run pre_rfc@{
            if ((UserSession.getLogin().account_profile?.identity_info?.rfc_code
                            ?: "").isNotEmpty()) {
                useRfc = true
                return@pre_rfc
            } else {
                useRfc = false
            }
        }

        // The RFC row and its title appear only when no RFC code is stored.
        DensityUtils.setVisible(credit_dialog_ll_rfc, !useRfc)
        DensityUtils.setVisible(credit_dialog_rfc_title, !useRfc)
        if (!useRfc) {
            val rfcInput: String = UserSession.getLogin().account_profile?.identity_info?.identity
                    ?: ""
            // Takes at most the first 10 characters of the identity and appends "-". An
            // 18-character identity shows its first 10 plus "-", "ABC" shows "ABC-", and an empty
            // identity shows just "-".
            val lastEnd = if (10 > rfcInput.length) rfcInput.length else 10
            val defaultShowRfc = rfcInput.substring(0, lastEnd)
            tv_dialog_nip_idcheck_input.text = "$defaultShowRfc-"
        }
        // The dialog can be closed neither by an outside touch nor by the back key.
        dialog?.also {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
        }

        // Ten seconds in milliseconds with one tick per second.
        countDownTimer = ViewUtils.countDown(countdownSeconds * 1000, 1000, CountdownTickListener(this), CountdownFinishListener(this))

    }

    override fun onDestroyView() {
        // Set before super and before cancelling the timer, so initClick does nothing from this
        // point on.
        isViewDestroyed = true
        super.onDestroyView()
        countDownTimer?.cancel()
    }

    /**
     * Starts true so initClick does nothing until onViewCreated has run.
     */
    var isViewDestroyed = true
        get

    // Makes the dialog's controls clickable and editable while the view is alive
    private fun initClick() {
        // The safe calls skip any synthetic view reference that is null.
        if (!isViewDestroyed) {
            tv_nip_dialog_nip_input_send_notes?.let { ViewUtils.setClickListener(it, this) }
            b_dialog_nip_idcheck_check_code_action?.let { ViewUtils.setClickListener(it, this) }
            iv_dialog_nip_idcheck_checkbox?.let { ViewUtils.setClickListener(it, this) }
            tv_nip_dialog_nip_commit?.let { ViewUtils.setClickListener(it, this) }
            tv_skip_nip?.let { ViewUtils.setClickListener(it, this) }
            b_dialog_nip_idcheck_agreement?.let { ViewUtils.setClickListener(it, this) }
            et_nip_dialog_idcheck_input?.isEnabled = true
            et_nip_dialog_nip_input?.isEnabled = true
        }
    }

    private fun loading(isLoading: Boolean) {
        clickListener?.onLoading(isLoading)
    }

    // Shows the remaining seconds on the commit button; the "(0s)" suffix is dropped once finished
    private fun setBtnText(time: Long) {
        // A time of 0 removes a literal "(0s)" from the formatted text. Any other value leaves the
        // string as the resource formats it.
        var text = getString(R.string.credit_nip_dialog_btn, time.toString())
        if (time == 0L) {
            text = text.replace("(0s)", "")
        }
        tv_nip_dialog_nip_commit?.text = text
    }

    fun notifyLoading(loading: Boolean) {
        clickListener?.onLoading(loading)
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            // Loading is shown, then each emission of the resend LiveData hides it, disables this
            // button, shows the sent message and starts the view model countdown. A new observer
            // is added on every click.
            R.id.b_dialog_nip_idcheck_check_code_action -> {
                notifyLoading(true)
                mSmsViewModel?.let { smsViewModel ->
                    val countDownLiveData = smsViewModel.resendAuthCode(
                            AuthCodeRequest(UserSession.getPhone(), "33"))
                    ViewUtils.observe(countDownLiveData, viewLifecycleOwner) {
                        loading(false)
                        b_dialog_nip_idcheck_check_code_action?.isEnabled = false
                        tv_nip_dialog_nip_input_send_notes?.setText(R.string.auth_code_sent)
                        mSmsViewModel?.startCountdown(1, UserSession.getPhone())
                    }
                }
            }
            // Opens the agreement page from H5UrlManager in WebViewActivity, passing display
            // options as intent extras.
            R.id.b_dialog_nip_idcheck_agreement -> {
                val mContext = supportContext
                val url = H5UrlManager.agreementUrl
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("show_title", true)
                intent.putExtra("intercept_webview_back_key", false)
                intent.putExtra("from", "normal")
                ViewUtils.startActivity(mContext, WebViewActivity::class.java, intent)
            }
            // Only loading is switched on here; no result is observed in this branch.
            R.id.tv_nip_dialog_nip_input_send_notes -> {
                notifyLoading(true)
                mSmsViewModel?.sendAuthCode(AuthCodeRequest(UserSession.getPhone(), "33"))
            }
            // The selected state is the agreement checkbox that the commit branch checks.
            R.id.iv_dialog_nip_idcheck_checkbox -> {
                iv_dialog_nip_idcheck_checkbox.also {
                    it.isSelected = !it.isSelected
                }
            }
            R.id.tv_skip_nip -> {
                // Skipping submits the NIP text as it stands, with no length check and even when
                // empty.
                mNipViewModel?.submitNip(SKIP, getNipText())
            }
            R.id.tv_nip_dialog_nip_commit -> {
                // With the agreement unchecked, the agreement row is animated with a 350 ms cycle
                // interpolator and nothing is submitted.
                if (!iv_dialog_nip_idcheck_checkbox.isSelected) {
                    credit_ll_agreement.animate().also { viewPropertyAnimator ->
                        viewPropertyAnimator.setDuration(350)
                                .setInterpolator(CycleInterpolator(2f))
                                .translationX(16.0f)
                                .translationX(-16.0f)
                                .start()

                    }
                    return
                }
                // The RFC is the shown prefix without its "-" plus the typed rest. A prefix of
                // "ABCD123456-" with input "XY1" gives "ABCD123456XY1".
                val rfcCode = tv_dialog_nip_idcheck_input.text?.toString() ?: ""
                val rawRfcCode = rfcCode.replace("-", "")
                val rfc = rawRfcCode + et_nip_dialog_idcheck_input.text?.toString()
                val nipText = getNipText()
                // The RFC is validated only while its row is visible; an empty or invalid
                // normalized RFC ends the click silently.
                if (credit_dialog_ll_rfc.visibility == View.VISIBLE && (rfc.isEmpty() || !InputChecker.isValidRfc(InputChecker.normalize(rfc)))) {
                    return
                }
                // The NIP must be exactly 4 characters. Otherwise the click does nothing. With the
                // RFC row visible, the RFC is submitted first and its acceptance sends the NIP.
                if (nipText.isNotEmpty() && nipText.length == 4) {
                    if (credit_dialog_ll_rfc.visibility == View.VISIBLE) {
                        mRfcViewModel?.submitRfc(DONOTSKIP, rfc)
                    } else {
                        mNipViewModel?.submitNip(DONOTSKIP, getNipText())
                    }
                }
            }
        }
    }

    /**
     * Returns the raw text, untrimmed.
     */
    fun getNipText() = et_nip_dialog_nip_input.text.toString()

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setCreditClickListener(clickListener: CreditClickListener): CreditNipDialogFragment {
        this.clickListener = clickListener
        return this
    }

    /**
     * Receives loading on and off from the click handlers.
     */
    interface CreditClickListener {
        fun onLoading(loading: Boolean)
    }

    companion object {
        /**
         * Passed as the first argument of submitNip and submitRfc to mark a skip or a real
         * submission.
         */
        const val SKIP = 1
        const val DONOTSKIP = 2

        /** The countdown's private steps, for its listeners (CountdownTickListener, CountdownFinishListener). */
        internal fun setBtnText(dialog: CreditNipDialogFragment, time: Long) = dialog.setBtnText(time)
        internal fun initClick(dialog: CreditNipDialogFragment) = dialog.initClick()
    }
}
