package com.zalbetor.credit.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Asks the user to check the account number before it is sent: the number, a hint, confirm and change. */
class BankConfirmDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_bank_confirm)
        findViewById<View>(R.id.mj).setOnClickListener { dismiss() }
    }
}
