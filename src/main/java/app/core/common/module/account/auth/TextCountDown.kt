package app.core.common.module.account.auth

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData

/** A countdown shown as text: "<n>s" each second into target, then the given text when it ends. */
class TextCountDown(private val target: MutableLiveData<String>) {
    private var timer: CountDownTimer? = null

    fun start(seconds: Int, text: String) {
        timer?.cancel()
        target.value = "${seconds}s"
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                target.value = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                target.value = text
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
    }
}
