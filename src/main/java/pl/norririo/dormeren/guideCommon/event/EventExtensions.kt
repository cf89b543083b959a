package pl.norririo.dormeren.guideCommon.event

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import pl.norririo.library.androidUtilsLibrary.Text
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun Date.format(): String = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(this)

private fun Date.formatDay(): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)

/** The start of the event, and its end where it has one, as one line; an end on the start's day shows only its hour. */
fun Event.createTimeString(): Text {
    val start = dateStart
    val end = dateEnd
    val endText = if (start != null && end != null && start.formatDay() == end.formatDay()) {
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(end)
    } else {
        end?.format()
    }
    return Text.String(listOfNotNull(start?.format(), endText).joinToString(" – "))
}

/** Opens the calendar's insert screen filled with the event's name and times. */
fun Event.putToCalendar(context: Context) {
    val intent = Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, name)
    dateStart?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it.time) }
    dateEnd?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it.time) }
    context.startActivity(intent)
}
