package pl.dormeren.bialapodlaska.smog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import kotlinx.coroutines.runBlocking
import pl.norririo.mapboxEngine.MapboxView
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.dormeren.bialapodlaska.StandInServerRule
import pl.dormeren.bialapodlaska.host.HostApplication
import pl.dormeren.bialapodlaska.publicTransport.rows
import pl.dormeren.bialapodlaska.publicTransport.setUserLocation
import pl.dormeren.bialapodlaska.publicTransport.startApp
import pl.dormeren.bialapodlaska.publicTransport.tapShortcut
import pl.dormeren.bialapodlaska.publicTransport.visibleTexts
import pl.norririo.dormeren.smog.R
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.coroutineLocation.initalizer.CoroutineLocationInitProvider
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePush.CoroutinePush
import pl.norririo.library.coroutinePush.event.PushEvent
import standin.server.StandInAreas
import standin.server.StandInServer

/** Opens air quality from the app's start, through the home shortcut. */
@Config(application = HostApplication::class)
abstract class SmogScreenTest {

    /**
     * Set by openList before every test; the first-visit test replaces it with a second start of
     * the app.
     */
    protected lateinit var activity: Activity

    /**
     * Runs before each test of both subclasses, so every test begins with the screen open. The
     * position is set before startApp, as a position saved by an earlier run would be.
     */
    @Before
    fun openList() {
        // The user's last position, saved by an earlier run, lies near the Warszawska station.
        setUserLocation(52.0325, 23.1149)
        activity = startApp().tapShortcut("Jakość powietrza")
    }

    /**
     * startKoin fails while a global context is running, so each test's context is stopped before
     * the next test's application starts one.
     */
    @After
    fun closeKoin() = stopKoin()

    /**
     * Checks the condition before each round, so a condition that is already true returns without
     * idling. The 20 ms sleep lets work on other threads, such as network calls, move on between
     * looper runs.
     */
    protected fun idleUntil(what: String, condition: () -> Boolean) {
        // Ten-second limit; the assertion fails with the named wait once it is passed.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Looked up on each read, so it always returns the list now in the activity.
     */
    protected val list: RecyclerView get() = activity.findViewById(R.id.smog_list)

    /**
     * The view must exist in the activity: a missing id fails on null instead of returning false.
     */
    protected fun visible(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
}

/**
 * Each test gets the list opened by openList near the first station.
 */
@RunWith(RobolectricTestRunner::class)
class SmogListTest : SmogScreenTest() {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }

    @Test
    fun `the list shows the stations with their index, level and distance`() {
        // Five adapter items, one per station.
        idleUntil("the stations") { visible(R.id.smog_list) && list.adapter?.itemCount == 5 }

        // Rows are in ascending index order, from 18.0 to 112.0. The first row, for the station
        // the position lies near, has only two texts and no distance.
        val rows = list.rows()
        assertEquals(
            listOf(
                listOf("18.0", "Biała Podlaska, Warszawska"),
                listOf("42.0", "Biała Podlaska, Sidorska", "1km"),
                listOf("67.0", "Międzyrzec Podlaski, Rynek", "23km"),
                listOf("89.0", "Terespol, Kraszewskiego", "34km"),
                listOf("112.0", "Łomazy, Szkolna", "14km")
            ),
            rows.map { it.visibleTexts() })
        // Compared with equals, so each row's tint must match in both colour and mode, in the same
        // row order.
        assertEquals(
            listOf("#6BC926", "#D1CF1E", "#EFBB0F", "#EF7120", "#E8001F")
                .map { PorterDuffColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_ATOP) },
            rows.map { it.findViewById<ImageView>(R.id.imageView).colorFilter })

        // Expanding a station shows its measured values, the index and, last, its level.
        rows[3].performClick()
        // Expanding the fourth station, Terespol with index 89, adds its detail rows: 5 + 11 = 16
        // items.
        idleUntil("the expanded station") { list.adapter?.itemCount == 16 }
        // subList(4, 15) takes the eleven rows after the expanded row at 3, leaving out the last
        // station at 15.
        val values = list.rows().subList(4, 15).map { it.visibleTexts() }
        assertEquals(listOf("PM1", "41.3 µg/m³"), values.first())
        assertEquals(listOf("Indeks jakości powietrza", "89"), values[9])
        assertEquals(listOf("Jakość powietrza", "Zła"), values.last())
    }

    @Test
    fun `at the first visit the stations show their distances once the position is allowed and comes`() {
        // As at the first visit: no position saved yet, location not allowed.
        val app = RuntimeEnvironment.getApplication()
        // Clears the position that openList saved, so no distance can be computed yet.
        CoroutineLocationInitProvider.getSavedLocation().saveLocation(LocationState.NoLocation)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The permissions initializer is created again over the application after the denial and
        // before the app starts.
        CoroutinePermissions.Initializator().create(app)
        // Starts the app a second time; this activity replaces the one opened by openList.
        activity = startApp().tapShortcut("Jakość powietrza")
        idleUntil("every station's row") { visible(R.id.smog_list) && list.rows().size == 5 }

        // Pops started intents until the permission request. generateSequence ends on the first
        // null, so first() throws if no request was started.
        val request = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
        val permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Grants the permissions in the shadow, then hands the activity the result the system
        // would return: each requested name with PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(*permissions)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED }))
        shadowOf(Looper.getMainLooper()).idle()
        // The device's first fix.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.NETWORK_PROVIDER)
            .apply { latitude = 52.0325; longitude = 23.1149; time = System.currentTimeMillis() })
        // drop(2) keeps only the distance text; the first row, having none, gives an empty list.
        idleUntil("the distances") { list.rows().map { it.visibleTexts().drop(2) } == listOf(listOf(), listOf("1km"), listOf("23km"), listOf("34km"), listOf("14km")) }
    }

    @Test
    fun `picking stations subscribes their warning topics and un-ticking one unsubscribes it`() {
        // The push service from Koin is read after each accept, to check its subscribed events.
        idleUntil("the stations") { visible(R.id.smog_list) && list.adapter?.itemCount == 5 }
        val push = GlobalContext.get().get<CoroutinePush>()

        // Opens the picker and waits until its list holds all five stations.
        fun pickDialog(): DialogFragment {
            activity.findViewById<View>(R.id.pick_station_button).performClick()
            idleUntil("the pick-stations dialog") { openDialog()?.view?.findViewById<RecyclerView>(R.id.list)?.adapter?.itemCount == 5 }
            return openDialog()!!
        }

        // Reads the rows again at each call, after every click.
        fun DialogFragment.checkBoxes() =
            requireView().findViewById<RecyclerView>(R.id.list).rows().map { it.findViewById<CheckBox>(R.id.checkbox) }

        fun DialogFragment.accept() {
            requireView().findViewById<View>(R.id.accept_button).performClick()
            idleUntil("the list after accepting") { visible(R.id.smog_list) }
        }

        // A fresh picker starts with nothing ticked; ticking rows 1 and 3 gives the events 1202
        // and 1204.
        pickDialog().apply {
            assertEquals(listOf(false, false, false, false, false), checkBoxes().map { it.isChecked })
            checkBoxes()[1].performClick()
            checkBoxes()[3].performClick()
            accept()
        }
        assertEquals(setOf(PushEvent("airsensor_1202"), PushEvent("airsensor_1204")), push.subscribedEvents)

        // The picker reopens with the earlier ticks kept; un-ticking row 1 leaves only 1204
        // subscribed.
        pickDialog().apply {
            assertEquals(listOf(false, true, false, true, false), checkBoxes().map { it.isChecked })
            checkBoxes()[1].performClick()
            accept()
        }
        assertEquals(setOf(PushEvent("airsensor_1204")), push.subscribedEvents)
        // The one dialog opens again however often it was shown.
        repeat(3) { pickDialog().accept() }
    }

    @Test
    fun `the map shows one marker per station`() {
        idleUntil("the stations") { visible(R.id.smog_list) && list.adapter?.itemCount == 5 }

        activity.findViewById<View>(R.id.map_button).performClick()
        // The map view appears only after the map button is tapped, so it is fetched once it
        // exists.
        idleUntil("the map") { activity.findViewById<MapboxView>(R.id.map_view) != null }
        val mapView = activity.findViewById<MapboxView>(R.id.map_view)
        // Each poll waits for the map engine in runBlocking and counts its markers until there are
        // five.
        idleUntil("the markers") { runBlocking { mapView.waitForEngine().getMarkers() }.size == 5 }
        // Compared as sets, so marker order does not count.
        assertEquals(
            setOf(52.0335 to 23.1082, 52.0215 to 23.1354, 51.9862 to 22.7834, 52.0751 to 23.6169, 51.9064 to 23.1717),
            runBlocking { mapView.waitForEngine().getMarkers() }.map { it.position.latitude to it.position.longitude }.toSet())

        // Tapping a marker opens its cloud with the station's name, index, distance and level.
        val points = (mapView.getChildAt(0) as MapView).annotations.managers.filterIsInstance<PointAnnotationManager>()
            .flatMap { manager -> manager.annotations.map { manager to it } }
        // The Terespol marker is picked by its latitude from the positions above, together with
        // the manager that holds it.
        val (manager, terespol) = points.first { it.second.point.latitude() == 52.0751 }
        // Calls each of the manager's click listeners directly, as a tap on the map would.
        manager.clickListeners.forEach { it.onAnnotationClick(terespol) }
        idleUntil("the cloud") { activity.findViewById<View>(R.id.row_smog_info)?.isShown == true }
        assertEquals(listOf("89", "Terespol, Kraszewskiego", "Zła", "34km"),
            activity.findViewById<View>(R.id.row_smog_info).parent.let { it as View }.visibleTexts())
    }

    /**
     * Follows the navigation host's current fragment down to its child fragments and returns the
     * first added DialogFragment, or null while none is added. The activity must have a primary
     * navigation fragment, or the !! fails.
     */
    private fun openDialog(): DialogFragment? =
        (activity as AppCompatActivity).supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
            ?.childFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.firstOrNull { it.isAdded }
}

/**
 * Uses its own server, so the screen opened by openList starts with the error.
 */
@RunWith(RobolectricTestRunner::class)
class SmogServerErrorTest : SmogScreenTest() {

    companion object {
        /**
         * Shared by the rule and the test, so the test can put the stations file back into the
         * data being served.
         */
        private lateinit var data: File

        /** The stand-in server without the air-quality data: its endpoints answer 500. */
        @get:ClassRule
        @JvmStatic
        val server = object : ExternalResource() {
            private lateinit var server: StandInServer

            // Runs once, before any test and before openList, so the base URL is set when the app
            // starts.
            override fun before() {
                data = Files.createTempDirectory("server-data").toFile()
                File("stubs/server-data").copyRecursively(data)
                File(data, "smog/stations.json").delete()
                server = StandInServer(data).also { server -> StandInAreas.all.forEach { it(server) } }.start()
                System.setProperty(DormerenApplication.BASE_URL_PROPERTY, server.baseUrl)
            }

            // Stops the server and clears the property, so later classes do not start against this
            // server.
            override fun after() {
                server.stop()
                System.clearProperty(DormerenApplication.BASE_URL_PROPERTY)
            }
        }
    }

    @Test
    fun `a server error shows the error state, and trying again once the server answers shows the stations`() {
        // An error leaves the list and the progress bar hidden.
        idleUntil("the error state") { visible(R.id.error_layout) }
        assertTrue(!visible(R.id.smog_list) && !visible(R.id.progress_bar))

        // copyTo needs an absent target, which holds because before() deleted the file.
        File("stubs/server-data/smog/stations.json").copyTo(File(data, "smog/stations.json"))
        // Retrying now reaches the stations file, and the list fills with five items.
        activity.findViewById<View>(R.id.error_button).performClick()
        idleUntil("the stations") { visible(R.id.smog_list) && list.adapter?.itemCount == 5 }
    }
}
