package com.zalbetor.credit.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * Picks the first pay day of a salary: the weekday's name for the weekly types (3, 4), the day of
 * the month ("1" to "31") otherwise, as SalaryView reads them; the pick goes to onPick.
 */
class SalaryWeeksDialog(private val salaryType: Int, private val context: Context, private val onPick: (String) -> Unit) {
    fun show() {
        val days = if (salaryType == 3 || salaryType == 4) context.resources.getStringArray(R.array.salary_weekdays)
                else (1..31).map { it.toString() }.toTypedArray()
        AlertDialog.Builder(context)
                .setItems(days) { _, which -> onPick(days[which]) }
                .show()
    }
}
