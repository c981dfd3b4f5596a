/*
 * Runs a login screen where the user enters a verification code sent to the mobile number held in
 * the view model's login info. initViews connects the view model's auth state, countdown and login
 * result to observer objects, and routes clicks on the resend, login and edit-number controls to
 * onClick. It then either requests a code at once or posts a delayed voice-code task. The observer
 * and callback objects receive this fragment, and startCountingDown, updateUI and requestVoiceCode
 * are the public methods that update the countdown, the hint and the voice request. Typing,
 * auto-fill and the login button all end in submitCode. Auto-fill is registered in initViews and
 * released in onDestroyView.
 */
package com.zalbetor.credit.module.login.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.ViewModelProviders
import app.common.kit.LogConfig
import com.base.lib.prefs.BooleanPrefs
import app.core.common.dialog.MobileEditDialog
import com.zalbetor.credit.util.ViewUtils
import com.credit.app.module.login.fragment.CountdownObserver
import app.shared.core.module.login.listener.LoginStateObserver
import com.credit.app.module.login.fragment.MobileSaveListener
import com.credit.app.module.login.fragment.UiStateObserver
import app.core.common.module.process.nipverify.VoiceCodeCallback
import com.credit.app.module.login.fragment.VoiceCodeTask
import app.credit.core.module.login.repository.LoginRequest
import com.credit.app.module.login.viewmodel.LoginResponseCallback
import app.core.common.module.account.auth.LoginViewModel
import com.zalbetor.credit.net.RequestBuilder
import app.util.InputChecker
import app.core.common.widget.LoadingDialog
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.reqbean.AuthCodeRequest
import com.zalbetor.credit.view.CodeEditText
import com.zalbetor.credit.view.TextViewLine
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.widget.util.DensityUtils
import org.json.JSONObject

/**
 * 验证码登录模块
 */
class LoginSmsFragment : BaseLoginFragment(), View.OnClickListener {

    companion object {
        /**
         * Passed as the mode argument of LoginRequest in submitCode.
         */
        const val initialMode = 0
    }

    /**
     * These page and event codes are given to the base class for tracking; getBackEvent's "1003-2"
     * is also sent directly by onFragmentBackPressed.
     */
    override fun getPageNumber(): String = "1003"

    override val contentLayoutRes: Int
        get() = R.layout.e2
    override fun getEntryEvent(): String = "1003-1"
    override fun getBackEvent(): String = "1003-2"
    override fun getStayEvent(): String = "1003-4"
    override val titleRes: Int
        get() = R.string.a13
    /**
     * Uses !!, so reading this while no view exists throws instead of returning null.
     */
    override val targetView: View
        get() = view?.findViewById<View>(R.id.adk)!!

    //当前手机号
    var mobileNumber: String? = null

    var mTimer: Long = 0L

    /**
     * Scoped to this fragment through the base class's viewModelFactory and created on first
     * access.
     */
    val viewModel: LoginViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
    }

    /**
     * Created on first use without synchronization, so it is meant for main-thread access;
     * resendAuthCode shows it and the auto-fill binding receives it.
     */
    val loadingDialog: LoadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(supportContext) }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        //当前页面手机号
        mobileNumber = viewModel.loginInfo.mobile

        initViewModel(viewModel)

        //注册登录状态监听
        ViewUtils.observe(viewModel.authState, viewLifecycleOwner, LoginStateObserver(this))
        // Countdown and login result are observed against the view lifecycle, so they stop with
        // the view, as authState does.
        ViewUtils.observe(viewModel.countdown, viewLifecycleOwner, CountdownObserver(this))
        ViewUtils.observe(viewModel.loginResult, viewLifecycleOwner, UiStateObserver(this))

        //重发验证码按钮
        this.view?.findViewById<TextView>(R.id.aj1)?.apply {
            ViewUtils.setClickListener(this, this@LoginSmsFragment)
        }

        //登录按钮
        this.view?.findViewById<TextView>(R.id.adk)?.apply {
            ViewUtils.setClickListener(this, this@LoginSmsFragment)
        }

        this.view?.findViewById<TextViewLine>(R.id.ahf)?.apply {
            ViewUtils.setClickListener(this, this@LoginSmsFragment)
        }

        this.view?.findViewById<TextViewLine>(R.id.ahf)?.apply {
            visibility = View.INVISIBLE
        }

        // The edit-number link is hidden, yet it still gets a click listener; it is enabled for
        // any loginInfo.status other than 1, so status 0 enables it and status 1 disables it.
        this.view?.findViewById<TextViewLine>(R.id.ahf)?.apply {
            isEnabled = viewModel.loginInfo.status != 1
        }

        //输入监听
        this.view?.findViewById<CodeEditText>(R.id.h2)?.apply {
            // When the field reports complete input and the agreement box is ticked, login starts
            // at once; otherwise the login button shakes and nothing is sent.
            setOnInputSuccessListener(object : CodeEditText.OnInputSuccessListener {
                override fun onInputSuccess(text: String) {
                    //协议未选中不自动登录
                    if (isAgreementChecked) {
                        //点击登录
                        submitCode()
                    } else {
                        val loginBt = this@LoginSmsFragment.view?.findViewById<TextView>(R.id.adk)
                        loginBt?.let { DensityUtils.shake(it) }
                    }
                }
            })
        }

        //自动填充验证码
        this.view?.findViewById<CodeEditText>(R.id.h2)?.apply {
            // Auto-filled codes are written into the field only while the fragment is not
            // finishing.
            ViewUtils.bindAutoFill(this, loadingDialog) { code: String ->
                if (!isFinish) {
                    this@LoginSmsFragment.view?.findViewById<CodeEditText>(R.id.h2)?.apply {
                        setText(code)
                    }
                }
            }
        }

        //需要时直接获取验证码
        if (viewModel.loginInfo.needAuthCode) {
            resendAuthCode()
        } else if (activity != null) {
            // Runs only while attached to an activity; the task runs about 200 ms later on the
            // code field's handler.
            this.view?.findViewById<CodeEditText>(R.id.h2)?.postDelayed(VoiceCodeTask(this), 200)
        }

    }

    fun requestVoiceCode() {
        // Requests a voice auth code for currMobile; VoiceCodeCallback gets the result, observed
        // with this fragment as the lifecycle owner.
        ViewUtils.observeRequest(
            viewModel.requestVoiceAuthCode(AuthCodeRequest(currMobile, "8")),
            this,
            VoiceCodeCallback(this)
        )
    }

    fun startCountingDown(count: Int) {
        // Disables the resend button, then starts the countdown for mobileNumber, or for an empty
        // string when it is null.
        view?.findViewById<TextView>(R.id.aj1)?.isEnabled = false
        viewModel.startCountdown(count, mobileNumber ?: "")
    }

    fun updateUI(finished: Boolean) {
        // Does nothing once the view has been destroyed.
        if (isDestroyView) {
            return
        }
        // When the countdown is finished, the hint is hidden, the resend label is restored and the
        // login button is shown.
        if (finished) {
            view?.findViewById<TextView>(R.id.x1)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.aj1)?.setText(R.string.n8)
            view?.findViewById<TextView>(R.id.adk)?.visibility = View.VISIBLE
        } else if (view?.findViewById<TextView>(R.id.x1)?.visibility != View.VISIBLE) {
            // The hint is built only when it is not already visible, so further unfinished updates
            // leave it as it is.
            view?.findViewById<TextView>(R.id.x1)?.visibility = View.VISIBLE
            val spannableString: SpannableString = DensityUtils.buildHighlightText(
                LoanApplication.appContext,
                R.string.o5,
                R.color.bf,
                mobileNumber ?: ""
            )
            //手机号在提示文字中的位置
            val start = spannableString.indexOf(mobileNumber ?: "")
            // The bold span covers the number's first occurrence; for example, "5512345678" found
            // at index 14 gives start 14 and end 24.
            val end = (mobileNumber ?: "").length + start
            // indexOf returns -1 when the number is not in the text, and then no bold span is
            // added.
            if (start >= 0) {
                spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            view?.findViewById<TextView>(R.id.x1)!!.text = spannableString
        }
    }

    /**
     * 协议是否勾选
     */
    val isAgreementChecked: Boolean
        get() = view?.findViewById<AppCompatCheckBox>(R.id.gw)!!.isChecked

    /**
     * 提交验证码
     */
    fun submitCode() {
        //从屏幕获取动态的验证码信息
        val code = view?.findViewById<CodeEditText>(R.id.h2)?.text.toString()
        // The login request uses currMobile, while mobileNumber only drives the countdown and the
        // hint text.
        val mobile = currMobile
        //校验输入的验证码
        if (InputChecker.isValidCode(code)) {
            //登录
            viewModel.startLoading()

            var inviteCode = ""
            var channel = ""
            var dpType = ""
            // optString returns an empty string for a missing key, so each invite field that was
            // read is non-null even when its key is absent.
            val inviteInfo = BooleanPrefs.getString("key_invite_code_info", "")
            if (inviteInfo.isNotEmpty()) {
                try {
                    val jsonObj = JSONObject(inviteInfo)
                    inviteCode = jsonObj.optString("invite_code")
                    channel = jsonObj.optString("channel")
                    dpType = jsonObj.optString("dp_type")
                } catch (e: Throwable) {
                    //解析失败时保留已读取的字段
                    e.message
                    LogConfig.get().debug
                }
            }

            // The login request is built from mobile, code, initialMode and the invite fields, and
            // its result goes into loginResult, which UiStateObserver watches from initViews.
            viewModel.submit(
                viewModel.loginResult,
                RequestBuilder.build(
                    Login::class.java,
                    LoginRequest(mobile, code, initialMode, inviteCode, channel, dpType, viewModel.repository)
                ),
                LoginResponseCallback(viewModel)
            )
        }
    }

    /**
     * 重新获取验证码
     */
    fun resendAuthCode() {
        loadingDialog.show()
        viewModel.requestAuthCode(AuthCodeRequest(currMobile, "8"))
    }

    override fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            R.id.adk -> {
                val code = this.view?.findViewById<CodeEditText>(R.id.h2)?.text.toString()
                // The button needs exactly four characters, so "123" or "12345" shows a toast and
                // stops; a four-character code must still pass InputChecker inside submitCode.
                if (code.length != 4) {
                    ViewUtils.showToast(R.string.a1_)
                    return
                }
                //协议是否勾选
                if (!isAgreementChecked) {
                    ViewUtils.showToast(R.string.a1a)
                    return
                }
                trackEvent("1003-6")
                submitCode()
            }
            R.id.aj1 -> {
                trackEvent("1003-5")
                //重新获取验证码
                resendAuthCode()
            }
            R.id.ahf -> {
                // Opens the number editor filled with currMobile; saving is handled by
                // MobileSaveListener, which receives this fragment.
                MobileEditDialog(supportContext).apply {
                    setMobile(currMobile)
                    setOnSaveListener(MobileSaveListener(this@LoginSmsFragment))
                }.show()
            }
        }
    }

    override fun onDestroyView() {
        //取消验证码自动填写注册
        view?.findViewById<CodeEditText>(R.id.h2)?.apply {
            // Runs before super.onDestroyView, so the code field can still be found through view.
            ViewUtils.unbindAutoFill(this, loadingDialog)
        }
        super.onDestroyView()
    }


    override fun onFragmentBackPressed(): Boolean {
        trackEvent("1003-2")
        // Pops the back stack if it can, and otherwise finishes; returning true marks the back
        // press as handled.
        if (!pop()) finish()
        return true
    }

    override fun protocolClick() {
        trackEvent("1003-9")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after super has restored saved widget state, so a previously typed code is cleared
        // rather than shown again.
        view?.findViewById<CodeEditText>(R.id.h2)?.apply {
            //重置验证码
            setText("")
        }
    }
}
