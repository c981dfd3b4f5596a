package app.main.core.dialog

import com.zalbetor.credit.view.calendar.CalendarSelectView

/** Ties a calendar grid to the picker dialog that shows it. */
class DaySelectListener(@JvmField val dialog: SalaryDayPickerDialog) : CalendarSelectView.ItemSelectorListener
