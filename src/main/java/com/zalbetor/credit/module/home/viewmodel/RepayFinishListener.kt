package com.zalbetor.credit.module.home.viewmodel

/** The reduction offer has run out: the countdown reads 0 and the repayment is loaded again. */
class RepayFinishListener(private val viewModel: RepayViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.countdownTime.value = 0L
        viewModel.countDownTimer = null
        viewModel.loadRepayment()
    }
}
