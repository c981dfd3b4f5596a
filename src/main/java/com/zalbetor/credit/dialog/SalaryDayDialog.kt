package com.zalbetor.credit.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Picks the day of the month a salary is paid (index 1 the first pay day, 2 the second); the day
 * ("1" to "31") goes to onPick.
 */
class SalaryDayDialog(private val context: Context, private val salaryType: Int,
                      private val onPick: (String) -> Unit, private val index: Int) {
    fun show() {
        val days = (1..31).map { it.toString() }.toTypedArray()
        AlertDialog.Builder(context)
                .setItems(days) { _, which -> onPick(days[which]) }
                .show()
    }
}
