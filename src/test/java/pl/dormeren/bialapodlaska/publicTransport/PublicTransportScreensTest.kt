package pl.dormeren.bialapodlaska.publicTransport

import android.app.Activity
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.dormeren.bialapodlaska.StandInServerRule
import pl.dormeren.bialapodlaska.host.HostApplication
import pl.dormeren.bialapodlaska.map.MapTestHost.fits
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusHour
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.mapboxEngine.MapboxView

/**
 * The public-transport screens, reached from the app's start through the home shortcut, on the
 * data of stubs/server-data/pt, which the app downloads from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class PublicTransportScreensTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }

    private lateinit var home: Activity

    @Before
    fun startAppAndWaitForTheDatabase() {
        home = startApp()
        // The screens read the local transport database, so the tests must not start before it has
        // downloaded.
        waitUntil { PublicTransportDatabaseManager.updateTime != null }
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /**
     * Each test opens the public-transport screen from the home activity kept by the setup.
     */
    private fun openPublicTransport() = home.tapShortcut("Komunikacja miejska")

    @Test
    fun `the stop list sorts by name and by distance from the user`() {
        // By Plac Wolności.
        setUserLocation(52.0325, 23.1149)
        // The user location has to be set before the screen opens, so the distance sort has a
        // position to measure from.
        val activity = openPublicTransport()
        click(activity.findViewById(R.id.stops_text))
        val stops = activity.findViewById<RecyclerView>(R.id.bus_stop_list)
        // All 11 stops of the data must be listed before the order is checked; a partly filled
        // list would give a wrong order.
        waitUntil { stops.rowTexts().size == 11 }

        assertEquals(
            listOf("Cmentarz", "Dworzec PKP", "Kampus", "Osiedle Słoneczne", "Park", "Plac Wolności", "Rynek",
                "Szpital", "Szpital Wschód", "Warszawska", "Zajezdnia"),
            stops.rowTexts().map { it.first() })

        // The sort control switches the list from name order to distance from the user's position.
        click(activity.findViewById(R.id.sort_by_text))
        // Plac Wolności is the stop next to the set location, so it coming first shows the list
        // has been re-sorted.
        waitUntil { stops.rowTexts().first().first() == "Plac Wolności" }

        // Zajezdnia comes last, as the stop farthest from the user.
        assertEquals(
            listOf("Plac Wolności", "Dworzec PKP", "Rynek", "Warszawska", "Kampus", "Park", "Osiedle Słoneczne",
                "Szpital Wschód", "Szpital", "Cmentarz", "Zajezdnia"),
            stops.rowTexts().map { it.first() })
    }

    @Test
    fun `a stop's detail shows it on the map, and its timetable the hours of the data for the chosen day type`() {
        val publicTransport = openPublicTransport()
        click(publicTransport.findViewById(R.id.stops_text))
        val stops = publicTransport.findViewById<RecyclerView>(R.id.bus_stop_list)
        waitUntil { stops.rowTexts().isNotEmpty() }
        // Opening Dworzec PKP loads its direction groups, which the test waits for before using
        // them.
        click(stops.row { it.first() == "Dworzec PKP" })
        val groups = publicTransport.findViewById<RecyclerView>(R.id.bus_direction_list)
        waitUntil { groups.rowTexts().isNotEmpty() }

        // The stop on the map, and "navigate" hands it to a navigation app.
        click(publicTransport.findViewById(R.id.bus_stop_detail_map_button))
        // The map is opened as a new activity, and the test starts it from the intent the detail
        // activity fired.
        val map = publicTransport.openStartedActivity()
        val mapView = map.findViewById<MapboxView>(R.id.map_view)
        // Markers can only be read once the map engine is ready, so the test polls until the
        // stop's marker is there.
        waitUntil { runBlocking { mapView.waitForEngine().getMarkers() }.isNotEmpty() }
        assertEquals(listOf(52.0268 to 23.1152),
            runBlocking { mapView.waitForEngine().getMarkers() }.map { it.position.latitude to it.position.longitude })
        click(map.findViewById(R.id.navigate))
        // The navigate button must hand the stop's coordinates to a navigation app through a
        // google.navigation URI.
        assertEquals("google.navigation:q=52.0268,23.1152", shadowOf(map).nextStartedActivity.data.toString())

        click(groups.row { it.first() == "1" })

        val activity = publicTransport.openStartedActivity()
        val hours = activity.findViewById<RecyclerView>(R.id.timetable_hours_list)
        // The hours list fills asynchronously, and the test waits for at least one row before
        // going on.
        waitUntil { hours.adapter?.itemCount ?: 0 > 0 }
        // To its map and Back: the timetable shows again, with its day tabs once.
        click(activity.findViewById(R.id.timetable_map_button))
        // Leaving for the map and coming back are replayed as the activity stopping and starting
        // again. idle then runs the work queued by that restart.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnStop(activity); callActivityOnStart(activity) }
        idle()
        val tabs = activity.findViewById<TabLayout>(R.id.timetable_tab_layout)

        // Exactly two tabs must remain after the restart; a repeated set of tabs would fail this
        // check.
        assertEquals(listOf("Dni robocze", "Soboty i niedziele"), (0 until tabs.tabCount).map { tabText(tabs, it) })
        assertEquals((5..22).map { it.toString() }, shownHours(hours))
        assertEquals(listOf("5", "00 20 40"), hours.rowTexts().first())
        // The last workday course is at 22:00 and carries footnote mark a.
        assertEquals(listOf("22", "00a"), hours.rowTexts().last())

        tabs.getTabAt(1)!!.select()
        // The list diffs on a background thread.
        waitUntil { shownHours(hours).first() == "6" }

        // On weekends the hours run from 6 to 21, one hour shorter at each end than on workdays.
        assertEquals((6..21).map { it.toString() }, shownHours(hours))
        assertEquals(listOf("6", "00"), hours.rowTexts().first())
    }

    @Test
    fun `a line's direction lists its stops in order, shows them on the map, and a stop opens its timetable`() {
        val activity = openPublicTransport()
        click(activity.findViewById(R.id.lines_text))
        val lines = activity.findViewById<RecyclerView>(R.id.bus_line_list)
        waitUntil { lines.rowTexts().isNotEmpty() }
        // The lines list is matched by any row text equal to 2, which opens a dialog with that
        // line's directions.
        click(lines.row { it.contains("2") })
        val directions = waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.bus_direction_list) }
        waitUntil { directions.rowTexts().isNotEmpty() }
        // The direction row shows its first and last stop, Osiedle Słoneczne and Kampus.
        click(directions.row { it == listOf("Osiedle Słoneczne", "Kampus") })
        val stops = waitFor { activity.findViewById<RecyclerView>(R.id.bus_stop_list) }
        waitUntil { stops.rowTexts().isNotEmpty() }

        // The stop name is the second text of each row. The stops must come in the direction's
        // running order, not sorted by name.
        assertEquals(listOf("Osiedle Słoneczne", "Rynek", "Plac Wolności", "Kampus"), stops.rowTexts().map { it[1] })

        // The direction on the map: a marker on each of its stops, the camera fitted to them.
        click(activity.findViewById(R.id.bus_line_detail_map_button))
        val map = activity.openStartedActivity()
        val mapView = map.findViewById<MapboxView>(R.id.map_view)
        // These are the coordinates of the direction's four stops, compared as a set because
        // marker order is not checked.
        val lineStops = setOf(52.0275 to 23.1321, 52.0352 to 23.1262, 52.0334 to 23.1158, 52.031 to 23.1)
        waitUntil { runBlocking { mapView.waitForEngine().getMarkers() }.size == 4 }
        assertEquals(lineStops,
            runBlocking { mapView.waitForEngine().getMarkers() }.map { it.position.latitude to it.position.longitude }.toSet())
        // Every stop of the direction must be inside the camera's view, not just have a marker.
        assertTrue(map.fits(lineStops.toList()))

        click(stops.row { it.contains("Rynek") })
        val timetable = activity.openStartedActivity()
        waitUntil { timetable.findViewById<TextView>(R.id.timetable_bus_stop_name).text.isNotEmpty() }

        assertEquals("Rynek", timetable.findViewById<TextView>(R.id.timetable_bus_stop_name).text.toString())
        // The timetable opened from a line's stop list shows both the stop and the line it came
        // from.
        assertEquals("2", timetable.findViewById<TextView>(R.id.timetable_bus_line_name).text.toString())
    }

    @Test
    fun `the planner finds a connection with a change of line and its detail lists the legs`() {
        val activity = openPublicTransport()
        click(activity.findViewById(R.id.first_stop_name))
        // pickStop returns only after the stop list has closed and the planner is showing again.
        pickStop(activity, "Dworzec PKP")
        click(activity.findViewById(R.id.last_stop_name))
        pickStop(activity, "Kampus")
        // Monday, 4 January 2027, at 7:02.
        click(activity.findViewById(R.id.departure_time))
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The time is set straight on the dialog's time picker. The timedate tap then switches the
        // dialog to its date picker.
        dialog.findViewById<TimePicker>(R.id.timepicker).apply { hour = 7; minute = 2 }
        click(dialog.findViewById(R.id.timedate))
        // DatePicker counts months from 0, so 0 here is January.
        dialog.findViewById<DatePicker>(R.id.datepicker).updateDate(2027, 0, 4)
        click(dialog.findViewById(R.id.ok))

        // The departure field must show the picked time before the search runs.
        assertTrue(activity.findViewById<TextView>(R.id.departure_time).text.endsWith("7:02"))

        click(activity.findViewById(R.id.find_connection))
        val connections = waitFor { activity.findViewById<RecyclerView>(R.id.bus_connection_list) }
        waitUntil { connections.rowTexts().isNotEmpty() }

        assertEquals(listOf("7:40", "→ 7:53", "13 min", "1 → 2"), connections.rowTexts().first())

        click(connections.rows().first())
        val legs = waitFor { activity.findViewById<RecyclerView>(R.id.bus_node_list) }
        // The detail of a connection with one change has two legs, one per line.
        waitUntil { legs.rowTexts().size == 2 }

        assertEquals(
            listOf(
                listOf("1", "7:40", "Dworzec PKP", "7:43", "Plac Wolności", "3 min"),
                listOf("2", "7:48", "Plac Wolności", "7:53", "Kampus", "5 min")
            ),
            legs.rowTexts()
        )
    }

    @Test
    fun `the destination picker opens with every stop, whatever was searched in the start picker`() {
        val activity = openPublicTransport()
        click(activity.findViewById(R.id.first_stop_name))
        val bar = waitFor { activity.findViewById<BottomAppBar>(R.id.bottom_app_bar) }
        (bar.menu.findItem(pl.norririo.dormeren.commonModel.R.id.app_bar_search).actionView as SearchView).setQuery("Park", false)
        // The start picker was searched for Park before the pick, so its filter must not carry
        // over to the destination picker.
        pickStop(activity, "Park")
        click(activity.findViewById(R.id.last_stop_name))
        val stops = waitFor { activity.findViewById<RecyclerView>(R.id.bus_stop_list) }
        waitUntil { stops.rowTexts().isNotEmpty() }
        // The destination picker must again list all 11 stops.
        assertEquals(11, stops.rowTexts().size)
    }

    /** Picks [name] on the stop list the planner opened, which returns to the planner. */
    private fun pickStop(activity: Activity, name: String) {
        val stops = waitFor { activity.findViewById<RecyclerView>(R.id.bus_stop_list) }
        waitUntil { stops.rowTexts().isNotEmpty() }
        click(stops.row { it.first() == name })
        // The stop list leaving the activity is the sign that the pick has returned to the
        // planner.
        waitUntil { activity.findViewById<RecyclerView>(R.id.bus_stop_list) == null }
    }

    /**
     * The adapter's items include rows that are scrolled off screen. That lets the test compare
     * whole hour ranges, such as 5 to 22.
     */
    @Suppress("UNCHECKED_CAST")
    private fun shownHours(list: RecyclerView): List<String> =
        (list.adapter as DifferentialListAdapter<BusHour>).items.map { it.hour }

    /**
     * Each tab's title sits in its own custom view, not in the tab's text.
     */
    private fun tabText(tabs: TabLayout, index: Int) =
        tabs.getTabAt(index)!!.customView!!.findViewById<TextView>(R.id.tab_text_view).text.toString()
}
