/*
 * Writes the repayment reminder through the calendar content provider in three steps: find a
 * calendar id, insert a one-hour event at repayTimeMill in the device's time zone, then insert an
 * alert reminder tied to the new event's id. Each step ends the task quietly if it yields nothing.
 */
package lib.app.core.module.home.repay

import android.content.ContentValues
import android.provider.CalendarContract
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.RepayInfo
import com.zalbetor.credit.module.home.viewmodel.RepayViewModel
import core.common.util.AppSettings
import java.util.TimeZone

/**
 * Puts the repayment day into the device's first calendar, with an alert a day before. The repay
 * page's view model runs it once the calendar permission is granted; without a calendar nothing
 * is added.
 */
class AddRepayRemindTask(
    private val viewModel: RepayViewModel,
    private val repayInfo: RepayInfo,
    private val repayTimeMill: Long
) : Runnable {
    override fun run() {
        val context = AppSettings.instance.context
        val resolver = context.contentResolver
        val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, context.getString(R.string.repay_remind_title))
            put(CalendarContract.Events.DESCRIPTION, context.getString(R.string.repay_remind_text, repayInfo.unpaid_amount ?: ""))
            put(CalendarContract.Events.DTSTART, repayTimeMill)
            put(CalendarContract.Events.DTEND, repayTimeMill + 60 * 60 * 1000L)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        // The event insert returns the new row's uri, whose last segment is the event id. Without
        // a parsable id the reminder could not be linked, so none is added.
        val eventId = resolver.insert(CalendarContract.Events.CONTENT_URI, event)?.lastPathSegment?.toLongOrNull() ?: return
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            // 24 * 60 = 1440 minutes, which fires the alert one day before DTSTART.
            put(CalendarContract.Reminders.MINUTES, 24 * 60)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        })
    }
}
