/*
 * Opens the event screens of the app under Robolectric, with the class rule's server as the data
 * source, and checks the list, the calendar filter, related places, the date lines and the
 * calendar intent. Lists and the calendar are laid out by hand before their rows or cells are
 * read, since they create children only in layout. Expected names come straight from
 * stubs/server-data's JSON, and times are parsed in the JVM's default time zone, as the app shows
 * them. One test edits the app's SQLite database directly to reach an error state. Koin is stopped
 * after each test.
 */
package pl.dormeren.bialapodlaska.guide

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.provider.CalendarContract
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dormeren.bialapodlaska.StandInServerRule
import pl.dormeren.bialapodlaska.featureFlags.BuildConfigFeatureFlags
import pl.dormeren.bialapodlaska.navigation.AppActivity
import pl.dormeren.bialapodlaska.navigation.appNav.OutsideActivityAppNav
import pl.dormeren.bialapodlaska.R as AppR
import pl.norririo.dormeren.componentEvent.R
import pl.norririo.dormeren.componentEvent.detail.EventDetailViewModel
import pl.norririo.dormeren.guideCommon.item.ItemId
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The events' list, filters and detail, opened from the app's start over the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
class EventScreensTest {

    @After
    fun stopApp() {
        // The next test's app starts Koin anew.
        stopKoin()
    }

    @Test
    fun `the event list shows the data's events`() {
        val activity = open { openEvents() }
        val list = activity.findViewById<RecyclerView>(R.id.events_event_list)

        // Every event in EVENTS must be listed by name, in any order.
        assertEquals(EVENTS.map(::nameOf).toSet(), namesShown(list))
    }

    @Test
    fun `a day chosen on the filters' calendar leaves only that day's events`() {
        val activity = open { openEvents() }
        val list = activity.findViewById<RecyclerView>(R.id.events_event_list)
        // Waits for the first rows before the filters are opened.
        namesShown(list)

        activity.findViewById<View>(pl.norririo.dormeren.commonUi.R.id.list_filter_open_button).performClick()
        // Waits until the filters' confirm button is shown.
        waitUntil { activity.findViewById<View>(AppR.id.modifiers_confirm)?.visibility == View.VISIBLE }
        val calendar = activity.findViewById<MaterialCalendarView>(AppR.id.calendarView)
        // Moves the calendar to May 2030 so the day cell exists.
        calendar.setCurrentDate(CalendarDay.from(2030, Calendar.MAY, 1))
        // Lays the calendar out so its cells are created and can be tapped.
        layOut(activity)
        dayView(calendar, CalendarDay.from(2030, Calendar.MAY, 20)).performClick()
        activity.findViewById<View>(AppR.id.modifiers_confirm).performClick()

        // The list is found again on each call rather than kept.
        val shownList = { activity.findViewById<RecyclerView>(R.id.events_event_list) }
        // Waits until the filtered list shows two events.
        waitUntil { shownList() != null && shownList().adapter?.itemCount == 2 }
        // Only events 202 and 203 fall on 20 May 2030.
        assertEquals(setOf(202, 203).map(::nameOf).toSet(), namesShown(shownList()))
    }

    @Test
    fun `a place of the event opens its detail`() {
        val activity = openEvent(204)
        // The list of places related to event 204.
        val places = activity.findViewById<RecyclerView>(AppR.id.event_related_places)
        // The first place name shown, used to find its row again after layout.
        val placeName = namesShown(places).first()
        // Laid out again so the rows can be clicked.
        layOut(activity)
        (0 until places.childCount).map { places.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.item_name).text.toString() == placeName }
            .performClick()

        // The detail opened shows the same place name.
        waitUntil { activity.findViewById<TextView>(R.id.name)?.text?.toString() == placeName }
    }

    @Test
    fun `a place of the event shows its heart, which adds it to the favourites and takes it out again`() {
        val activity = openEvent(204)
        val places = activity.findViewById<RecyclerView>(AppR.id.event_related_places)
        namesShown(places)
        // Lays the screen out again before each read, so child 0 is the current row.
        val row = { layOut(activity); places.getChildAt(0) }
        // The full heart is described as "Usunięto z ulubionych", the empty one as "Dodano do ulubionych".
        val heart = { row().findViewById<View>(R.id.item_favourites_icon).takeIf { it.isShown }?.contentDescription }
        // Tapping the container toggles the heart.
        row().findViewById<View>(R.id.item_favourites_container).performClick()
        waitUntil { heart() == "Usunięto z ulubionych" }
        row().findViewById<View>(R.id.item_favourites_container).performClick()
        waitUntil { heart() == "Dodano do ulubionych" }
    }

    @Test
    fun `a multi-day event shows its start and end, and add to calendar starts an insert with its times`() {
        val activity = openEvent(204)

        // A multi-day event shows its start on the first line and its end on the second.
        assertEquals("20.06.2030 10:00", dateLine(activity, R.id.item_date))
        assertEquals("22.06.2030 22:00", dateLine(activity, R.id.item_date_2))

        // The intent that add to calendar starts.
        val intent = addToCalendar(activity)
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.data)
        assertEquals(nameOf(204), intent.getStringExtra(CalendarContract.Events.TITLE))
        // Begin and end are compared in milliseconds, parsed by time.
        assertEquals(time("2030-06-20 10:00"), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(time("2030-06-22 22:00"), intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
    }

    @Test
    fun `a one-day event shows its day and hours on one line`() {
        val activity = openEvent(203)

        // A one-day event puts its day and both hours on one line, and the second line is not
        // visible.
        assertEquals("20.05.2030 19:00 – 20:30", dateLine(activity, R.id.item_date))
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.item_date_2).visibility)
    }

    @Test
    fun `an event without an end shows its start alone and goes to the calendar without an end`() {
        val activity = openEvent(205)

        // An event without an end shows only its start.
        assertEquals("10.09.2025 10:00", dateLine(activity, R.id.item_date))
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.item_date_2).visibility)

        val intent = addToCalendar(activity)
        assertEquals(time("2025-09-10 10:00"), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        // No end extra is sent at all, rather than one set to zero.
        assertFalse(intent.hasExtra(CalendarContract.EXTRA_EVENT_END_TIME))
    }

    @Test
    fun `an event stored without a start date opens as a detail that could not be loaded`() {
        // The app must be started first so its database exists.
        val intro = startApp()
        // Clears the start date of event 204 in the app's database, after the sync.
        SQLiteDatabase.openDatabase(intro.getDatabasePath("dormeren.db").path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("UPDATE item SET date_start = NULL WHERE id = 204") }
        // Opens the detail from outside the activity, as the intro would.
        OutsideActivityAppNav(intro, BuildConfigFeatureFlags, {}).openEventDetail(ItemId(204))
        // The AppActivity is built from the intent that the navigation started.
        val activity = Robolectric.buildActivity(AppActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()

        // The detail's view model is read from the view model store of the event detail's
        // navigation entry.
        val detail = ViewModelProvider(activity.navController.getViewModelStoreOwner(AppR.id.feature_event_detail))[EventDetailViewModel::class.java]
        // Waits until the view state reports the error.
        waitUntil { detail.viewState.value.showError }
        // No name is shown when the detail could not be loaded.
        assertEquals("", activity.findViewById<TextView>(R.id.name).text.toString())
    }

    /** Opens the event's detail as the home screen's cards do and waits for its name. */
    private fun openEvent(id: Int): Activity {
        // The detail is opened by id, as the home screen's cards do.
        val activity = open { openEventDetail(ItemId(id)) }
        // Waits until the name matches the JSON's name for that id.
        waitUntil { activity.findViewById<TextView>(R.id.name)?.text?.toString() == nameOf(id) }
        return activity
    }

    private fun layOut(activity: Activity) {
        // Runs the work posted to the main looper before measuring.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // Measures exactly 1080 wide by 10,000 tall, so lists and the calendar create and place
        // all their children.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 10_000)
    }

    /** The calendar's shown cell of [day], as the user taps it. */
    private fun dayView(calendar: View, day: CalendarDay): View {
        // Flattens a view tree, the view itself first, then each child's tree in order.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())
        // Finds the day cell by class name and its getDate method through reflection; single
        // throws unless exactly one visible cell holds that day.
        return calendar.all().single { view ->
            view.javaClass.simpleName == "DayView" && view.visibility == View.VISIBLE &&
                view.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(view) == day
        }
    }

    private fun dateLine(activity: Activity, id: Int): String {
        val view = activity.findViewById<TextView>(id)
        // The line must be visible before its text is read.
        assertEquals(View.VISIBLE, view.visibility)
        return view.text.toString()
    }

    private fun addToCalendar(activity: Activity): Intent {
        activity.findViewById<View>(AppR.id.add_to_calendar).performClick()
        // The intent the click started.
        return shadowOf(activity).nextStartedActivity
    }

    /** Waits for the list's first rows, lays it out tall enough for all of them, and reads their names. */
    private fun namesShown(list: RecyclerView): Set<String> {
        // Waits for the first rows before laying out.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Measures with 0 for both, an unspecified spec, then lays out at 1000 by 10,000 so all
        // rows are created.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 10_000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString() }.toSet()
    }

    /**
     * Parses in the JVM's default time zone; Locale.US only fixes how the digits are read.
     */
    private fun time(date: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date)!!.time

    /**
     * Reads the stubs file directly, as this class never edits the served data; single throws if
     * the id is missing or appears twice.
     */
    private fun nameOf(id: Int) = Json.parseToJsonElement(File("stubs/server-data/guide/dormeren_database.json").readText())
        .jsonObject.getValue("item").jsonArray.map { it.jsonObject }
        .single { it.getValue("id").jsonPrimitive.int == id }.getValue("name").jsonPrimitive.content

    companion object {
        /**
         * The ids of every event the list must show.
         */
        private val EVENTS = listOf(201, 202, 203, 204, 205)

        /**
         * Starts the server once for the class and stops it after its tests.
         */
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }
}
