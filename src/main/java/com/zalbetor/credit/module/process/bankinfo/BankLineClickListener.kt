package com.zalbetor.credit.module.process.bankinfo

import android.view.View

/** A tap on the bank step's link line is reported as its click event. */
class BankLineClickListener(private val fragment: BankinfoParentFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.clickEvent(v.id)
}
