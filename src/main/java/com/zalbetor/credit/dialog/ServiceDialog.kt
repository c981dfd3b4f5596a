package com.zalbetor.credit.dialog

import android.app.Activity
import android.app.Dialog
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** The customer-service dialog: the live chat row and the hotline row with its number. */
class ServiceDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(R.layout.dialog_service)
    }
}
