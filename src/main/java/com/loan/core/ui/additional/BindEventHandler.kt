package com.loan.core.ui.additional

import androidx.lifecycle.Observer
import com.account.bind.event.model.BindEvent
import com.zalbetor.credit.module.additional.AdditionalCreditActivity

/** A finished bind shows the upload success dialog on the extra credit list. */
class BindEventHandler(private val activity: AdditionalCreditActivity) : Observer<BindEvent> {
    override fun onChanged(value: BindEvent) {
        if (!activity.isFinishing) activity.showUpLoadSuccessDialog()
    }
}
