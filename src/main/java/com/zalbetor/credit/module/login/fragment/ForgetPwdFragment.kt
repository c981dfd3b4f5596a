/*
 * Forgot-password screen that reuses the BaseLoginFragment shell with its own content layout and
 * title. Tapping R.id.acc sends the UserSession mobile number and the typed code, with type "14",
 * to ForgetPwdViewModel for verification. R.id.aj1 requests an SMS code and requestVoiceCode
 * requests a voice code, both through viewModel.request, each with a fresh LiveData that a
 * matching result observer watches. startCountdown disables the send button and keeps one
 * CountDownTimer, which onDestroyView cancels. The R.id.ach edit-mobile link is wired up but
 * hidden, and all event codes use the "1006" page prefix.
 */
package com.zalbetor.credit.module.login.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.core.common.dialog.MobileEditDialog
import app.shared.core.module.login.callback.CodeVerifyObserver
import app.shared.core.module.login.callback.CountdownCoroutine
import app.shared.core.module.login.callback.CountdownDispatcher
import app.shared.core.module.login.callback.MobileEditCallback
import app.shared.core.module.login.callback.SmsCodeResultObserver
import app.shared.core.module.login.callback.VoiceCodeResultObserver
import app.shared.core.module.login.repository.SmsCodeCall
import app.shared.core.module.login.repository.VoiceCodeCall
import app.credit.core.module.account.viewmodel.ForgetPwdViewModel
import app.shared.core.module.login.viewmodel.SmsSendObserver
import app.shared.core.module.login.viewmodel.VoiceSendObserver
import com.zalbetor.credit.net.RequestBuilder
import app.shared.core.support.bindClick
import app.shared.core.support.bindObserver
import app.shared.core.support.runCountDown
import app.util.InputChecker
import com.zalbetor.credit.bean.reqbean.AuthCodeRequest
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.view.CodeEditText
import com.zalbetor.credit.view.TextViewLine
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * 描述: 忘记密码
 */
class ForgetPwdFragment : BaseLoginFragment(), View.OnClickListener {

    override val titleRes = R.string.a11

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is separate from
     * LoginActivity's LoginViewModel.
     */
    private val viewModelDelegate = lazy { ViewModelProvider(this, viewModelFactory).get(ForgetPwdViewModel::class.java) }
    val viewModel
        get() =
            viewModelDelegate.value

    override val targetView: View
        get() {
            // Throws if read while the fragment has no view.
            return view!!.findViewById(R.id.acc)
        }

    override val contentLayoutRes: Int
        get() =
            R.layout.e5

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The ViewModel is bound before the click handlers that use it are attached.
        bindViewModel(viewModel)

        this.view?.findViewById<TextView>(R.id.acc)?.let { bindClick(it, this) }
        this.view?.findViewById<TextView>(R.id.aj1)?.let { bindClick(it, this) }
        this.view?.findViewById<TextViewLine>(R.id.ach)?.let { bindClick(it, this) }

        // Hidden right after its click is bound, so the MobileEditDialog branch can only run once
        // something makes it visible again.
        this.view?.findViewById<TextViewLine>(R.id.ach)?.run {
            visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.acc -> {
                    dotEvent("1006-5")
                    val mobile = currMobile
                    // The code is read at click time; checking empty or wrong input is left to
                    // verifyCode.
                    val authCode = view!!.findViewById<CodeEditText>(R.id.o2).text.toString()

                    // Uses the same "14" type as the SMS and voice code requests in this file.
                    val liveData = viewModel.verifyCode(mobile, authCode, "14")
                    bindObserver(liveData, this, CodeVerifyObserver(this))
                }

                R.id.ach -> {
                    val dialog = MobileEditDialog(supportContext)
                    dialog.setMobile(currMobile)
                    dialog.setCallback(MobileEditCallback(this))
                    dialog.show()
                }

                R.id.aj1 -> {
                    dotEvent("1006-4")
                    val mobile = currMobile
                    // A new LiveData is created on every tap; if the mobile number is invalid no
                    // request is made, and the bound observer gets nothing because no value is
                    // ever set.
                    val smsLiveData = MutableLiveData<ResultServerTime>()
                    if (InputChecker.isValidMobile(mobile)) {
                        // beforeRequest is called before every request, ahead of building the
                        // request body.
                        viewModel.beforeRequest()
                        val smsCodeBody = AuthCodeRequest(mobile, "14")
                        val config = viewModel.repository
                        viewModel.request(smsLiveData, RequestBuilder.create(ResultServerTime::class.java, SmsCodeCall(smsCodeBody, config)), SmsSendObserver(viewModel, smsLiveData))
                    }
                    bindObserver(smsLiveData, this, SmsCodeResultObserver(this))
                }

                else -> {}
            }
        }
    }

    /**
     * Mirrors the SMS branch but uses VoiceCodeCall and the voice observers, and it also leaves
     * the LiveData empty when the mobile number is invalid.
     */
    fun requestVoiceCode() {
        val mobile = currMobile
        val voiceLiveData = MutableLiveData<ResultServerTime>()
        if (InputChecker.isValidMobile(mobile)) {
            viewModel.beforeRequest()
            val voiceCodeBody = AuthCodeRequest(mobile, "14")
            val config = viewModel.repository
            viewModel.request(voiceLiveData, RequestBuilder.create(ResultServerTime::class.java, VoiceCodeCall(voiceCodeBody, config)), VoiceSendObserver(viewModel, voiceLiveData))
        }
        bindObserver(voiceLiveData, this, VoiceCodeResultObserver(this))
    }

    fun updateUI() {
        // Fills the R.string.o5 template with the current mobile number.
        view!!.findViewById<TextView>(R.id.ph).text = getString(R.string.o5, currMobile)
    }

    override fun protocolClick() {}

    /**
     * Cancelling the timer stops its callbacks from touching the text view after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /**
     * Logs the back event, then pops, and returns true so the back press counts as handled
     * whatever pop returns.
     */
    override fun onFragmentBackPressed(): Boolean {
        dotEvent("1006-2")
        pop()
        return true
    }

    override fun getStayEvent(): String =
            "1006-3"

    override fun getPageNumber(): String =
            "1006"

    override fun getBackEvent(): String =
            "1006-2"

    override fun getEntryEvent(): String =
            "1006-1"

    /**
     * Holds at most one timer; each startCountdown call replaces it.
     */
    private var countdownTimer: CountDownTimer? = null
    fun startCountdown(textView: TextView) {
        // The aj1 background is cleared whatever textView is passed, and CountdownCoroutine
        // receives this fragment and the text view for the finish step.
        textView.isEnabled = false
        view!!.findViewById<TextView>(R.id.aj1).background = null
        // The earlier timer is cancelled first so that two countdowns never update the same text.
        countdownTimer?.cancel()
        countdownTimer = null

        countdownTimer = runCountDown(textView, onTick = CountdownDispatcher, onFinish = CountdownCoroutine(this, textView, null))
    }
}
