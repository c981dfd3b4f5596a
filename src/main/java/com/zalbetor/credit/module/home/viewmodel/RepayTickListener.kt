package com.zalbetor.credit.module.home.viewmodel

/** Hands each second of the reduction countdown to the view model. */
class RepayTickListener(private val viewModel: RepayViewModel) : (Long) -> Unit {
    override fun invoke(millisLeft: Long) {
        viewModel.countdownTime.value = millisLeft
    }
}
