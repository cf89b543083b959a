package pl.dormeren.bialapodlaska.publicTransport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import pl.dormeren.bialapodlaska.navigation.AppActivity
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.dormeren.bialapodlaska.navigation.putNavigationDestination
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.putBusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.putBusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.putFirstBusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.putLastBusStopId
import pl.norririo.dormeren.publicTransportCommon.putSearchDate
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusHour
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter

/**
 * The public-transport screens on the data of stubs/server-data/pt, downloaded from the stand-in
 * server at the app's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PublicTransportTestApplication::class)
class PublicTransportScreensTest {

    @Before
    fun startApp() {
        Robolectric.buildActivity(IntroActivity::class.java).setup()
        waitUntil { PublicTransportDatabaseManager.updateTime != null }
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun `a stop's timetable shows the hours of the data for the chosen day type`() {
        val activity = open(R.id.feature_timetable) {
            putBusStopId(BusStopId(1))
            putBusDirectionId(BusDirectionId(1))
        }
        val hours = activity.findViewById<RecyclerView>(R.id.timetable_hours_list)
        waitUntil { rowTexts(hours).isNotEmpty() }
        val tabs = activity.findViewById<TabLayout>(R.id.timetable_tab_layout)

        assertEquals(listOf("Dni robocze", "Soboty i niedziele"), (0 until tabs.tabCount).map { tabText(tabs, it) })
        assertEquals((5..22).map { it.toString() }, shownHours(hours))
        assertEquals(listOf("5", "00 20 40"), rowTexts(hours).first())
        hours.scrollToPosition(hours.adapter!!.itemCount - 1)
        idle()
        assertEquals(listOf("22", "00a"), rowTexts(hours).last())

        tabs.getTabAt(1)!!.select()
        idle()

        assertEquals((6..21).map { it.toString() }, shownHours(hours))
        hours.scrollToPosition(0)
        idle()
        assertEquals(listOf("6", "00"), rowTexts(hours).first())
    }

    @Suppress("UNCHECKED_CAST")
    private fun shownHours(list: RecyclerView): List<String> =
        (list.adapter as DifferentialListAdapter<BusHour>).items.map { it.hour }

    @Test
    fun `a line's direction lists its stops in order`() {
        val activity = open(R.id.feature_public_transport)
        click(activity.findViewById(R.id.lines_text))
        val lines = activity.findViewById<RecyclerView>(R.id.bus_line_list)
        waitUntil { rowTexts(lines).isNotEmpty() }
        click(rowView(lines) { it.contains("2") })
        val directions = waitFor { dialogList() }
        waitUntil { rowTexts(directions).isNotEmpty() }
        click(rowView(directions) { it == listOf("Osiedle Słoneczne", "Kampus") })
        val stops = activity.findViewById<RecyclerView>(R.id.bus_stop_list)
        waitUntil { stops != null && rowTexts(stops).isNotEmpty() }

        assertEquals(
            listOf("Osiedle Słoneczne", "Rynek", "Plac Wolności", "Kampus"),
            rowTexts(stops).map { it[1] }
        )
    }

    @Test
    fun `the planner finds a connection with a change of line and its detail lists the legs`() {
        val activity = open(R.id.feature_public_transport) as AppActivity
        // What "Find connection" sends for Dworzec PKP to Kampus on Monday, 4 January 2027, at 7:02.
        val departure = Calendar.getInstance().apply { clear(); set(2027, Calendar.JANUARY, 4, 7, 2) }.time
        activity.navController.navigate(
            R.id.action_publicTransportIntroFragment_to_feature_find_connections,
            Bundle().putFirstBusStopId(BusStopId(1)).putLastBusStopId(BusStopId(10)).putSearchDate(departure)
        )
        idle()
        val connections = activity.findViewById<RecyclerView>(R.id.bus_connection_list)
        waitUntil { rowTexts(connections).isNotEmpty() }

        assertEquals(listOf("7:40", "→ 7:53", "13 min", "1 → 2"), rowTexts(connections).first())

        click(connections.getChildAt(0))
        val legs = activity.findViewById<RecyclerView>(R.id.bus_node_list)
        waitUntil { legs != null && rowTexts(legs).size == 2 }

        assertEquals(
            listOf(
                listOf("1", "7:40", "Dworzec PKP", "7:43", "Plac Wolności", "3 min"),
                listOf("2", "7:48", "Plac Wolności", "7:53", "Kampus", "5 min")
            ),
            rowTexts(legs)
        )
    }

    private fun open(destination: Int, arguments: Bundle.() -> Unit = {}): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppActivity::class.java)
            .putExtras(Bundle().apply { arguments(); putNavigationDestination(destination) })
        return Robolectric.buildActivity(AppActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun dialogList(): RecyclerView? =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById(R.id.bus_direction_list)

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun rowView(list: RecyclerView, match: (List<String>) -> Boolean): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { match(texts(it)) }

    private fun rowTexts(list: RecyclerView): List<List<String>> =
        (0 until list.childCount).map { texts(list.getChildAt(it)) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tabText(tabs: TabLayout, index: Int) =
        tabs.getTabAt(index)!!.customView!!.findViewById<TextView>(R.id.tab_text_view).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> waitFor(value: () -> T?): T {
        var result: T? = null
        waitUntil { value().also { result = it } != null }
        return result!!
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(50)
        }
    }
}
