package pl.dormeren.bialapodlaska.publicTransport

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dormeren.bialapodlaska.StandInServerRule
import pl.dormeren.bialapodlaska.host.HostApplication
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRoute
import pl.norririo.framework.dormeren_public_transport_framework.routing.BusRouteManager
import pl.norririo.framework.dormeren_public_transport_framework.routing.init.ControlledBusRouter
import java.util.Calendar
import java.util.Date

/**
 * The bus router over the network of stubs/server-data/pt, downloaded from the stand-in server at
 * the app's start.
 * Stops: 1 Dworzec PKP, 2 Plac Wolności, 3 Warszawska, 4 Szpital, 8 Szpital Wschód, 9 Park,
 * 10 Kampus, 11 Zajezdnia (no course calls there). Line 1 runs 1-2-3-4 every 20 minutes from 5:00
 * on workdays, line 2 5-6-2-10 every 30 minutes, line 3 8-9-6-7 every 40 minutes from 5:20.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BusRouterTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }

    /**
     * This is set in startApp only after the database has arrived, because the router is built
     * from that data.
     */
    private lateinit var router: ControlledBusRouter

    /** The app's start downloads the public-transport database and builds the router from it. */
    @Before
    fun startApp() {
        // Creating, starting and resuming the intro activity is what triggers the app's download
        // of the transport database.
        Robolectric.buildActivity(IntroActivity::class.java).setup()
        val end = System.currentTimeMillis() + 20_000
        // The test treats a non-null update time as the sign that the download has finished. It
        // polls every 50 ms and fails after 20 s rather than hanging.
        while (PublicTransportDatabaseManager.updateTime == null) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for the public-transport database" }
            Thread.sleep(50)
        }
        // This is the router the app itself registered in Koin, so tests exercise the same
        // instance the screens use.
        router = GlobalContext.get().get()
    }

    @After
    fun stopApp() {
        // Koin refuses to start twice, and each test starts the app anew.
        stopKoin()
    }

    @Test
    fun `the first route leaves at the given time or later`() {
        val manager = findRoutes(1, 3, monday(7, 5))

        assertEquals(listOf("1→3 7:20-7:27"), manager.routes.map { it.describe() })
    }

    @Test
    fun `more routes leave and arrive later`() {
        val manager = findRoutes(1, 3, monday(7, 5))
        // Each call is expected to add one later route, which gives three routes after two calls.
        manager.fetchMoreRoutes()
        manager.fetchMoreRoutes()

        assertEquals(listOf("1→3 7:20-7:27", "1→3 7:40-7:47", "1→3 8:00-8:07"), manager.routes.map { it.describe() })
        assertTrue(manager.hasMoreRoutes())
    }

    @Test
    fun `a route changes lines at a shared stop and leaves as late as it can for the same arrival`() {
        val route = findRoutes(1, 10, monday(7, 2)).routes.single()

        assertEquals("1→2 7:40-7:43, 2→10 7:48-7:53", route.describe())
        assertEquals(listOf(1, 3), route.nodes.map { it.directionId })
        // The duration is counted from the first departure to the last arrival: 7:53 − 7:40 = 13
        // minutes.
        assertEquals(13, route.duration)
    }

    @Test
    fun `a course is boarded where it is reached with the fewest changes`() {
        val route = findRoutes(1, 10, monday(17, 0)).routes.single()

        assertEquals("1→2 17:00-17:03, 2→10 17:18-17:23", route.describe())
        assertEquals(listOf(1, 3), route.nodes.map { it.directionId })
    }

    @Test
    fun `a route walks between near stops`() {
        val route = findRoutes(1, 9, monday(7, 2)).routes.single()

        assertEquals("1→4 7:40-7:50, walk 4→8 7:50-7:52, 8→9 8:00-8:05", route.describe())
    }

    @Test
    fun `a late search finds the first course of the next day on its day type`() {
        // Two days before Monday 4 January 2027 at 23:30 is Saturday at 23:30. No course is left
        // that day, so the expected route is the first one on Sunday, at 6:00.
        val saturday = Calendar.getInstance().apply { time = monday(23, 30); add(Calendar.DAY_OF_YEAR, -2) }.time

        assertEquals("1→3 6:00-6:07", findRoutes(1, 3, saturday).routes.single().describe())
    }

    @Test
    fun `there is no route to a stop no course calls at`() {
        // Stop 11 exists but no course calls at it, so the manager should hold no route and offer
        // no more.
        val manager = findRoutes(1, 11, monday(7, 0))

        assertTrue(manager.routes.isEmpty())
        assertFalse(manager.hasMoreRoutes())
    }

    private fun findRoutes(first: Int, last: Int, date: Date): BusRouteManager = runBlocking {
        // This runs the search through the router's own postOnBusRouter and blocks the test thread
        // until the manager comes back. The date is passed both as milliseconds and as a Date.
        router.postOnBusRouter { it.findRoutes(first, last, date.time, date) }
    }

    /**
     * Each leg prints as, for example, "1→3 7:20-7:27", with "walk " in front of walking legs.
     * Legs are joined with ", ".
     */
    private fun BusRoute.describe() = nodes.joinToString { node ->
        (if (node.isWalk()) "walk " else "") + "${node.firstStopId}→${node.lastStopId} ${node.course}-${node.arriveCourse}"
    }

    /** Monday, 4 January 2027, at [hour]:[minute]. */
    private fun monday(hour: Int, minute: Int): Date = Calendar.getInstance().apply {
        // Without clear the calendar would keep the current seconds and milliseconds, and the
        // search time would not be exactly hour:minute.
        clear()
        set(2027, Calendar.JANUARY, 4, hour, minute)
    }.time

}
