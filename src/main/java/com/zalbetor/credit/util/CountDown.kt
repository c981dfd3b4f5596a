package com.zalbetor.credit.util

import android.os.CountDownTimer

/** Starts a one-second countdown over millis: each tick gets the time left, then finishedListener runs. */
fun countDown(millis: Long, tickListener: (Long) -> Unit, finishedListener: () -> Unit): CountDownTimer =
    object : CountDownTimer(millis, 1000L) {
        override fun onTick(millisUntilFinished: Long) = tickListener(millisUntilFinished)
        override fun onFinish() = finishedListener()
    }.start()
