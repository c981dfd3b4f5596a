/*
 * Shows a screen where the user types a NIP into a guarded input, keeps a protocol checkbox ticked
 * and submits the code, with options to request an SMS code or edit the phone number. onCreate
 * wires every view to this class's onClick, attaches the text watcher and input handler, and
 * observes both view models. Submitting goes through NipViewModel.uploadNip, and its result comes
 * back through NipUploadObserver. The outcome is posted on the EventBus as a NipVerifyEvent of
 * "success" or "interrupt". The countdown timer and the loading dialog are shared between setup
 * and onDestroy.
 */
package com.zalbetor.credit.module.process.nipverify

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import common.app.core.bus.EventBus
import app.core.common.dialog.MobileEditDialog
import app.core.common.ext.ViewUtils
import app.core.common.module.account.auth.LoginViewModel
import app.core.common.module.process.nipverify.ConfirmDialogListener
import app.core.common.module.process.nipverify.NipInputHandler
import app.core.common.module.process.nipverify.NipResultObserver
import app.core.common.module.process.nipverify.NipTextWatcher
import app.core.common.module.process.nipverify.NipUploadObserver
import common.app.core.page.credit.event.NipVerifyEvent
import app.core.common.module.process.nipverify.NipViewModel
import app.core.common.module.process.nipverify.ProtocolClickHandler
import app.core.common.module.process.nipverify.ResendTickListener
import app.core.common.module.process.nipverify.ResendTimerTick
import app.core.common.module.process.nipverify.VoiceCodeCallback
import com.zalbetor.credit.user.UserSession
import app.core.common.widget.LoadingDialog
import app.widget.util.DensityUtils
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.bean.reqbean.AuthCodeRequest
import com.zalbetor.credit.bean.rspbean.ResultNipInfo
import com.zalbetor.credit.view.SafeEditText
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * Open so that subclasses can override the upload callbacks and the event-reporting hooks.
 */
open class NipVerifyActivity : BaseDotActivity(), View.OnClickListener {
    /**
     * Created on first use from the base class's viewModelFactory, and used for both SMS and voice
     * code requests.
     */
    val authViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java) }
    /**
     * NONE skips lazy synchronization, so the dialog should only be touched from the main thread,
     * as it is in this class.
     */
    val loadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(this) }
    /**
     * Holds at most one running countdown; startResendTimer replaces it and onDestroy cancels it.
     */
    var resendTimer: CountDownTimer? = null
    val nipViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(NipViewModel::class.java) }

    /** 请求语音验证码 */
    private fun requestVoiceCode() {
        // Builds the request from the stored session phone, and VoiceCodeCallback handles the
        // result.
        ViewUtils.handleResult(authViewModel.requestVoiceCode(AuthCodeRequest(UserSession.getPhone(), "33")),
            this, VoiceCodeCallback(this))
    }

    /** 启动重新获取验证码的计时器 */
    fun startResendTimer(tvResend: TextView, view: View? = null) {
        // The resend view is disabled before the countdown begins, so it can't be tapped again
        // while the timer is counting.
        tvResend.isEnabled = false
        // Cancelling the previous timer first keeps two countdowns from writing into the same
        // TextView.
        resendTimer?.cancel()
        resendTimer = null
        resendTimer = ViewUtils.startCountDown(tvResend, onTick = ResendTickListener.INSTANCE,
            onTimerTick = ResendTimerTick(this, tvResend, null))
    }

    /** 检查按钮是否可用 */
    fun checkBtnStatus() {
        // If the submit view is absent nothing happens; otherwise it is enabled only when both
        // checks pass, e.g. a valid NIP with the checkbox cleared leaves it disabled.
        findViewById<TextView>(R.id.ae7)?.let {
            it.isEnabled = ViewUtils.isNipValid(findViewById<SafeEditText>(R.id.o3).text.toString())
                    && findViewById<AppCompatImageView>(R.id.gu).isSelected
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch and is ignored.
        when (v?.id) {
            R.id.ae7 -> {
                // The submit event is reported before the upload starts; the NIP text is read at
                // the moment of the click.
                doSubmitDot()
                uploadNip(2, findViewById<SafeEditText>(R.id.o3).text.toString())
            }
            R.id.ae8 -> {
                doGetCodeDot()
                // 获取手机验证码
                loadingDialog.close()
                // The request uses the session phone; the reply arrives through the codeResult
                // observer set up in onCreate.
                val req = AuthCodeRequest(UserSession.getPhone(), "33")
                authViewModel.requestSmsCode(req)
            }
            R.id.gu -> {
                // Flips the checkbox state, then re-checks so the submit button follows it.
                findViewById<AppCompatImageView>(R.id.gu).isSelected =
                    !findViewById<AppCompatImageView>(R.id.gu).isSelected
                checkBtnStatus()
            }
            R.id.ae_ -> {
                // Prefills the dialog with the current phone; ConfirmDialogListener handles the
                // confirmation.
                val dialog = MobileEditDialog(this)
                dialog.setMobile(UserSession.getPhone())
                dialog.setOnConfirmListener(ConfirmDialogListener(this))
                dialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ao)
        // 初始化状态栏
        ViewUtils.initToolbar(this, findViewById<Toolbar>(R.id.zl))
        // The translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
        // statusBarColor below is not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get just the
        // stable layout flag.
        val uiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = uiVisibility
        window.statusBarColor = ContextCompat.getColor(this, R.color.pf)
        // 注册点击事件
        findViewById<TextView>(R.id.ae8)?.let { ViewUtils.setClickListener(it, this) }
        findViewById<TextView>(R.id.ae7)?.let { ViewUtils.setClickListener(it, this) }
        findViewById<TextView>(R.id.ae_)?.let { ViewUtils.setClickListener(it, this) }
        // 设置滚动条不自动隐藏
        findViewById<AppCompatTextView>(R.id.ae6).isScrollbarFadingEnabled = false
        // 监听输入框
        findViewById<SafeEditText>(R.id.o3)?.addTextChangedListener(NipTextWatcher(this))
        // 填充协议文本
        findViewById<AppCompatTextView>(R.id.ae6).movementMethod =
            ScrollingMovementMethod.getInstance()
        val protocolSpan = resources.getString(R.string.re)
        val protocolName = SpannableStringBuilder(getString(R.string.rd, protocolSpan))
        protocolName.append("\u200B")
        // Makes the protocolSpan text inside the formatted sentence clickable, with taps going to
        // ProtocolClickHandler.
        ViewUtils.setClickableSpan(applicationContext = applicationContext,
            ss = protocolName,
            span = protocolSpan,
            clickFun = ProtocolClickHandler(this))
        findViewById<AppCompatTextView>(R.id.ae6).text = protocolName
        // 设置提示文本
        findViewById<TextView>(R.id.aa_).text = DensityUtils.getHighlightText(this,
            R.string.ak,
            R.color.dt,
            getString(R.string.rk))
        // Paired with unbindInput in onDestroy, using the same loading dialog.
        findViewById<SafeEditText>(R.id.o3)?.let {
            ViewUtils.bindInput(it, loadingDialog, NipInputHandler(this))
        }
        // 初始化协议的勾选按钮
        findViewById<AppCompatImageView>(R.id.gu).isSelected = true
        // The checkbox starts selected, so at first the submit button depends only on whether the
        // NIP is valid.
        findViewById<AppCompatImageView>(R.id.gu)?.let {
            ViewUtils.setClickListener(it, this)
        }
        // 观察验证码返回
        bindLoading(authViewModel)
        // bindLoading comes from the base class and is applied to both view models.
        bindLoading(nipViewModel)
        authViewModel.codeResult.observe(this, NipResultObserver(this))
        // Upload results reach NipUploadObserver.
        ViewUtils.observeResult(nipViewModel.uploadResult, this, NipUploadObserver(this))
    }

    /** 上传nip的执行方法 */
    fun uploadNip(transIndex: Int, code: String) {
        nipViewModel.uploadNip(transIndex, code)
    }

    /**
     * The success event is posted before finish(), so listeners get it while the activity is still
     * closing.
     */
    open fun nipUploadSuccess(nipInfo: ResultNipInfo) {
        EventBus.get(NipVerifyEvent::class.java)
            .value = NipVerifyEvent("success")
        finish()
    }

    /**
     * Posts "interrupt" only; the activity is closed by the caller.
     */
    open fun nipOnBack() {
        EventBus.get(NipVerifyEvent::class.java)
            .value = NipVerifyEvent("interrupt")
    }

    override fun onBackPressed() {
        // Runs before super so the interrupt event is sent before the default back handling
        // finishes the activity.
        nipOnBack()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its ticks no longer touch this activity's views after
        // destruction.
        resendTimer?.cancel()
        resendTimer = null
        findViewById<SafeEditText>(R.id.o3)?.let { ViewUtils.unbindInput(it, loadingDialog) }
    }

    /**
     * These codes identify the page and its entry, back and stay events for the base class's
     * reporting.
     */
    override fun getPageNumber(): String = "1027"

    override fun getEntryEvent(): String = "1027-1"

    override fun getBackEvent(): String = "1027-2"

    override fun getStayEvent(): String = "1027-3"

    /**
     * Subclasses may override the reporting hooks; the base versions send fixed event codes.
     */
    open fun doGetCodeDot() {
        reportEvent("1027-4")
    }

    open fun doSubmitDot() {
        reportEvent("1027-5")
    }

    /**
     * Empty hooks that report nothing unless a subclass overrides them.
     */
    open fun doCopyDot() {
    }

    open fun doProtocolDot_2() {
    }

    open fun doProtocolDot_1() {
        reportEvent("1027-7")
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
