/*
 * Drives the place and trip filter screens through their views: each test opens a list with open,
 * waits for its rows, opens the filter screen from the list header, changes a filter, confirms and
 * waits for the narrowed rows. Expected names are read from the guide JSON under stubs/server-data
 * by item and category id, so the assertions follow that data file rather than fixed texts. Every
 * wait goes through waitUntil, which idles the main looper, because the lists and filter screens
 * fill in asynchronously.
 */
package pl.dormeren.bialapodlaska.guide

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.StandInServerRule
import pl.norririo.dormeren.guideUi.trip.tripDistancePicker.ProgressRangePicker
import java.io.File

/** The place and trip filter screens, reached from their lists, over the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
class FilterScreensTest {

    @Before
    fun startup() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "pl.dormeren.bialapodlaska.androidx-startup")
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun `a category filter leaves only that category's places and Clear restores all`() {
        // open starts the app, waits for the guide data and returns the AppActivity showing the
        // place list.
        val activity = open { openPlaces() }
        waitForNames(activity, PLACES)

        // The place filter screen is recognized by its modifiers_confirm button being shown.
        openFilters(activity, R.id.modifiers_confirm)
        tapCategory(activity, categoryName(MUSEUMS))
        activity.findViewById<View>(R.id.modifiers_confirm).performClick()
        waitForNames(activity, MUSEUM_PLACES)
        // The list header shows the chosen category's name, read from the same JSON.
        waitUntil { filterTitle(activity) == categoryName(MUSEUMS) }

        openFilters(activity, R.id.modifiers_confirm)
        // Reopening must show the category still checked, so Clear below has something to undo.
        waitUntil { categoryBox(activity, categoryName(MUSEUMS))?.isChecked == true }
        activity.findViewById<View>(R.id.place_modifiers_clear_button).performClick()
        // Clear unchecks the box on the screen before Confirm applies anything to the list.
        waitUntil { categoryBox(activity, categoryName(MUSEUMS))?.isChecked == false }
        activity.findViewById<View>(R.id.modifiers_confirm).performClick()
        // After Confirm with nothing chosen, the list is back to all six places.
        waitForNames(activity, PLACES)
    }

    @Test
    fun `the trip list shows the data's trips and a distance range narrows it`() {
        val activity = open { openTrips() }
        waitForNames(activity, TRIPS)

        openFilters(activity, R.id.trip_modifiers_confirm)
        val picker = activity.findViewById<ProgressRangePicker>(R.id.trip_range_picker)
        // Waits until the trip data has widened the picker's range above 1, so the value 5 set
        // next lies within it.
        waitUntil { picker.valueTo > 1f }
        // Up to 5 km: the 2.4 km and 1.5 km walks, not the 8.3 km ride.
        picker.values = listOf(0f, 5f)
        activity.findViewById<View>(R.id.trip_modifiers_confirm).performClick()
        // 301 and 303 are the two trips of up to 5 km named above; 302 drops out.
        waitForNames(activity, listOf(301, 303))
    }

    /** Taps the list's filter header and waits for the screen whose Confirm button is [confirm]. */
    private fun openFilters(activity: Activity, confirm: Int) {
        // The filter header button comes from a shared UI module, hence its own R class.
        activity.findViewById<View>(pl.norririo.dormeren.commonUi.R.id.list_filter_open_button).performClick()
        // The ?. keeps the wait going while the filter screen is not yet in the view hierarchy.
        waitUntil { activity.findViewById<View>(confirm)?.isShown == true }
    }

    /** The title of the list's filter header. */
    private fun filterTitle(activity: Activity) =
        activity.findViewById<TextView>(pl.norririo.dormeren.commonUi.R.id.list_filter_category_title).text.toString()

    private fun tapCategory(activity: Activity, name: String) {
        waitUntil { categoryBox(activity, name) != null }
        // Looks the box up afresh after the wait and clicks it, as a user tap on the row's check
        // box would.
        categoryBox(activity, name)!!.performClick()
    }

    /** The check box of the category row named [name], once the tree shows it. */
    private fun categoryBox(activity: Activity, name: String): CheckBox? {
        val tree = activity.findViewById<RecyclerView>(R.id.categories_layout) ?: return null
        // Lays the tree out first, since rows exist as children only after a layout pass.
        layOut(tree)
        // Only rows currently laid out are searched; a row without a category_child_name view is
        // skipped by the ?., and null means no matching row yet.
        return (0 until tree.childCount).map { tree.getChildAt(it) }
            .firstOrNull { row -> row.findViewById<TextView>(pl.norririo.dormeren.componentCategories.R.id.category_child_name)?.text == name }
            ?.findViewById(pl.norririo.dormeren.componentCategories.R.id.category_child_checkbox)
    }

    /** Waits until the list shows the names of the items [ids], and no others. */
    private fun waitForNames(activity: Activity, ids: List<Int>) {
        // Names are compared as sets: order does not matter, only that exactly these names show.
        val expected = ids.map(::itemName).toSet()
        waitUntil {
            // Returning false while the list view is absent keeps waitUntil polling instead of
            // failing.
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view) ?: return@waitUntil false
            layOut(list)
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString() }.toSet() == expected
        }
    }

    /** Lays [list] out tall enough for all its rows. */
    private fun layOut(list: RecyclerView) {
        // Measuring with 0 specs is UNSPECIFIED, then a 1000 by 10 000 layout leaves room for
        // every row of these short lists.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 10_000)
    }

    /**
     * Reads and parses the JSON file anew on each call, relative to the working directory of the
     * test run.
     */
    private fun rows(table: String) = Json.parseToJsonElement(File("stubs/server-data/guide/dormeren_database.json").readText())
        .jsonObject.getValue(table).jsonArray.map { it.jsonObject }

    /**
     * single fails if the id is missing from the item table or appears twice.
     */
    private fun itemName(id: Int) = rows("item").single { it.getValue("id").jsonPrimitive.int == id }.getValue("name").jsonPrimitive.content

    private fun categoryName(id: Int) = rows("category").single { it.getValue("id").jsonPrimitive.int == id }.getValue("name").jsonPrimitive.content

    companion object {
        /**
         * Item ids of the place, museum and trip rows in the guide JSON; MUSEUMS alone is a
         * category id.
         */
        private val PLACES = listOf(101, 102, 103, 104, 105, 106)
        private const val MUSEUMS = 3
        private val MUSEUM_PLACES = listOf(103, 104)
        private val TRIPS = listOf(301, 302, 303)

        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }
}
