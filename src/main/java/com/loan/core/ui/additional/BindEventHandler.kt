package com.loan.core.ui.additional

import common.app.core.bus.EventBus
import androidx.lifecycle.Observer
import com.account.bind.event.model.BindEvent
import com.zalbetor.credit.module.additional.AdditionalCreditActivity

/** A finished bind shows the upload success dialog on the extra credit list. */
class BindEventHandler(private val activity: AdditionalCreditActivity) : Observer<BindEvent> {
    /** The bus keeps its last event: one posted before this list opened is no bind made from it. */
    private val earlier = EventBus.getEvent(BindEvent::class.java).value

    override fun onChanged(value: BindEvent) {
        if (value !== earlier && !activity.isFinishing) activity.showUpLoadSuccessDialog()
    }
}
