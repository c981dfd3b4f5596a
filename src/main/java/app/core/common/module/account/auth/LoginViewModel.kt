package app.core.common.module.account.auth

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.credit.core.module.login.repository.LoginRepository
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.reqbean.AuthCodeRequest
import com.zalbetor.credit.bean.rspbean.AuthInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PwdExistInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Phone check, SMS/voice codes, their countdown and the code login. */
class LoginViewModel(val repository: LoginRepository) : ActivityViewModelHost() {
    val loginInfo: LoginInfo
        get() = repository.loginInfo

    /** The backend's answer on whether the number has a password. */
    val mobileCheckResult = MutableLiveData<BaseResponse<PwdExistInfo>>()

    /** The answer to the last SMS code request. */
    val authState = MutableLiveData<BaseResponse<AuthInfo>>()

    /** Seconds left before a new code may be asked for; 0 when the countdown is over. */
    val countdown = MutableLiveData<Int>()

    val loginResult = MutableLiveData<BaseResponse<Login>>()

    private var timer: CountDownTimer? = null

    fun checkMobile(mobile: String) {
        showLoading()
        request(mobileCheckResult, RequestBuilder.build(PwdExistInfo::class.java) { repository.checkMobile(mobile) }) {
            hideLoading()
            mobileCheckResult.value = it
        }
    }

    fun requestAuthCode(request: AuthCodeRequest) {
        request(authState, RequestBuilder.build(AuthInfo::class.java) { repository.sendCode(request, AuthInfo::class.java) }) {
            authState.value = it
        }
    }

    fun requestVoiceAuthCode(request: AuthCodeRequest): LiveData<BaseResponse<ResultServerTime>> =
        RequestBuilder.build(ResultServerTime::class.java) { repository.sendVoiceCode(request, ResultServerTime::class.java) }

    val codeResult: MutableLiveData<BaseResponse<AuthInfo>> get() = authState

    fun requestSmsCode(request: AuthCodeRequest) = requestAuthCode(request)

    fun requestVoiceCode(request: AuthCodeRequest) = requestVoiceAuthCode(request)

    /** Counts down from count seconds; a code is then on its way to mobile. */
    fun startCountdown(count: Int, mobile: String) {
        if (mobile == loginInfo.mobile) {
            loginInfo.needAuthCode = false
        }
        timer?.cancel()
        countdown.value = count
        timer = object : CountDownTimer(count * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                countdown.value = ((millisUntilFinished + 999) / 1000).toInt()
            }

            override fun onFinish() {
                countdown.value = 0
            }
        }.start()
    }

    /** The answer to the last code request, as the bank account check reads it. */
    val authCodeResult: MutableLiveData<BaseResponse<AuthInfo>> get() = authState

    val countdownState: MutableLiveData<Int> get() = countdown

    fun sendAuthCode(request: AuthCodeRequest) = requestAuthCode(request)

    fun resendAuthCode(request: AuthCodeRequest) = requestVoiceAuthCode(request)

    val loanLiveData: MutableLiveData<BaseResponse<PwdExistInfo>> get() = mobileCheckResult

    fun submitPhone(mobile: String) = checkMobile(mobile)

    /** The resend button's text during startCountDown: the seconds left, then the given text again. */
    val countDownText = MutableLiveData<String>()

    val countDown = TextCountDown(countDownText)

    fun startCountDown(seconds: Int, text: String) = countDown.start(seconds, text)

    override fun onCleared() {
        timer?.cancel()
        countDown.cancel()
    }
}
