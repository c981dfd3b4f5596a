package app.main.core.dialog

import android.app.Dialog
import android.content.Context
import com.zalbetor.credit.view.calendar.CalendarSelectView

/**
 * Day-of-month picker: shows the calendar grid; a tapped day closes the dialog and reaches
 * [onSelected] with its position (0..30), the day text and [tag].
 */
class SalaryDayPickerDialog(
    context: Context,
    @JvmField val tag: Int,
    @JvmField val onSelected: (Int, String, Int) -> Unit
) : Dialog(context) {
    init {
        setContentView(CalendarSelectView(context).apply {
            setOnItemSelectorListener(DaySelectListener(this@SalaryDayPickerDialog))
        })
    }
}
