package com.zalbetor.credit.module.process.bankinfo

import android.view.View
import lib.app.common.ui.page.listener.LayoutClickHandler

/** A tap on the bank step's payroll banner opens the payroll sheet. */
class SalarySheetListener(private val fragment: BankinfoParentFragment) : View.OnClickListener {
    override fun onClick(v: View) = LayoutClickHandler(fragment).invoke(v)
}
