package com.credit.app.module.login.fragment

import com.zalbetor.credit.module.login.fragment.LoginSmsFragment

/** The number already got an SMS code: this time the code is asked for by voice call. */
class VoiceCodeTask(private val fragment: LoginSmsFragment) : Runnable {
    override fun run() {
        if (!fragment.isFinish) {
            fragment.requestVoiceCode()
        }
    }
}
