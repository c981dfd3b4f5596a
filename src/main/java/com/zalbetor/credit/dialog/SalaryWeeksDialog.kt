package com.zalbetor.credit.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Picks the weekday a weekly salary is paid; the day's name goes to onPick. */
class SalaryWeeksDialog(private val salaryType: Int, private val context: Context, private val onPick: (String) -> Unit) {
    fun show() {
        val days = context.resources.getStringArray(R.array.salary_weekdays)
        AlertDialog.Builder(context)
                .setItems(days) { _, which -> onPick(days[which]) }
                .show()
    }
}
