/*
 * Robolectric tests that open the map activity the way a user reaches it and check what it shows
 * against expected values computed from the guide and network JSON files read from disk. Each test
 * drives a starting screen through helpers, follows the intent it starts with mapStartedBy, and
 * then polls with waitUntil. It waits until the view model state, the markers or the polylines
 * read through MapTestHost match. Location is simulated on the shadow LocationManager, and
 * permissions are granted or answered on the shadow application before the map needs the position.
 * The class rule server is shared by all tests of the class, and Koin is stopped after each test.
 */
package pl.dormeren.bialapodlaska.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.gestures
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.dormeren.bialapodlaska.StandInServerRule
import pl.dormeren.bialapodlaska.guide.open
import pl.dormeren.bialapodlaska.guide.startApp
import pl.dormeren.bialapodlaska.guide.waitUntil
import pl.dormeren.bialapodlaska.map.MapTestHost.fits
import pl.dormeren.bialapodlaska.map.MapTestHost.lines
import pl.dormeren.bialapodlaska.map.MapTestHost.mapStartedBy
import pl.dormeren.bialapodlaska.map.MapTestHost.mapView
import pl.dormeren.bialapodlaska.map.MapTestHost.markers
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideUi.trip.tripDistancePicker.ProgressRangePicker
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.mapEngine.clustering.Cluster

/** The map as a user opens it from the app's start: from the places list, a trip card of home, an address search and a place's navigation. */
@RunWith(RobolectricTestRunner::class)
class MainMapTest {

    /**
     * Parsed again for each test, since JUnit makes a new instance per test; its "item",
     * "trip_segment" and "trip_object" arrays supply the expected places, trip lines and trip
     * places.
     */
    private val guide = Json.parseToJsonElement(File("stubs/server-data/guide/dormeren_database.json").readText()).jsonObject
    /**
     * Its "nodes" give user positions and route ends, and its "segments" give the network's
     * polylines and route pieces.
     */
    private val network = Json.parseToJsonElement(File("stubs/server-data/map/network.json").readText()).jsonObject
    /**
     * Maps each node id to a (latitude, longitude) pair; with a repeated id, associate keeps the
     * last entry.
     */
    private val nodes = network.getValue("nodes").jsonArray.map { it.jsonObject }
        .associate { it.getValue("id").jsonPrimitive.int to (it.getValue("latitude").jsonPrimitive.double to it.getValue("longitude").jsonPrimitive.double) }

    @Test
    fun `the map from the places list shows one marker per place and the place filter keeps only the category ticked on it`() {
        // Every item of type PLACE is expected to have its own marker on the unfiltered map.
        val places = guide.getValue("item").jsonArray.map { it.jsonObject }
            .filter { it.getValue("type").jsonPrimitive.content == "PLACE" }
        val activity = mapFromPlaceList()

        // shownPlaceIds counts each place inside a cluster, so the size reaches the number of
        // places even when markers are clustered. Markers arrive asynchronously, so the test waits
        // for the count before comparing ids.
        waitUntil { activity.shownPlaceIds().size == places.size }
        assertEquals(places.map { it.getValue("id").jsonPrimitive.int }.sorted(), activity.shownPlaceIds().sorted())

        // The filter asks for the location to offer nearest first; the user has allowed it.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Opens the category tree; each row lookup below lays the RecyclerView out again, so rows
        // added after a click become findable.
        activity.findViewById<View>(R.id.map_place_filter_button).performClick()
        val tree = activity.findViewById<RecyclerView>(R.id.categories_layout)
        waitUntil { tree.row(CATEGORY_PARENT_NAME, "Atrakcje") != null }
        // Clicking the parent row expands it, which is why the child row is waited for next.
        tree.row(CATEGORY_PARENT_NAME, "Atrakcje")!!.performClick()
        waitUntil { tree.row(CATEGORY_CHILD_NAME, "Muzea") != null }
        tree.row(CATEGORY_CHILD_NAME, "Muzea")!!.performClick()
        activity.findViewById<View>(R.id.map_place_modifiers_confirm).performClick()
        // The expected set is every place whose main_category_id equals this value; any other
        // category must disappear from the map.
        val museums = 3
        val expected = places.filter { it.getValue("main_category_id").jsonPrimitive.int == museums }
            .map { it.getValue("id").jsonPrimitive.int }
        // Marker order is not fixed, so ids are compared sorted.
        waitUntil { activity.shownPlaceIds().sorted() == expected.sorted() }
        assertEquals(expected.sorted(), activity.shownPlaceIds().sorted())
    }

    @Test
    fun `the trip filter of the map keeps only the lines of the trips it picks`() {
        val activity = mapFromPlaceList()
        // The unfiltered view state holds three trip lines before the filter is touched.
        waitUntil { activity.viewModel().viewState.value.tripLines.size == 3 }

        activity.findViewById<View>(R.id.map_trip_filter_button).performClick()
        val picker = activity.findViewById<ProgressRangePicker>(R.id.map_trip_range_picker)
        // Waits until the picker's upper bound passes 1, so that the 0 to 5 range set below lies
        // inside it.
        waitUntil { picker.valueTo > 1f }
        val tree = activity.findViewById<RecyclerView>(R.id.categories_layout)
        waitUntil { tree.parentCheckBox("Trasy") != null }
        // Every trip category, up to 5 km: the 2.4 km and 1.5 km walks, not the 8.3 km ride.
        tree.parentCheckBox("Trasy")!!.performClick()
        // Both thumbs are set at once, so the range covers 0 to 5.
        picker.values = listOf(0f, 5f)
        activity.findViewById<View>(R.id.map_trip_modifiers_confirm).performClick()

        // Only trips 301 and 303 remain, sorted because the state's order is not asserted.
        waitUntil { activity.viewModel().viewState.value.tripLines.map { it.trip.id.rawValue }.sorted() == listOf(301, 303) }
        val shownLines = activity.viewModel().viewState.value.tripLines.map { line -> line.points.map { it.latitude to it.longitude } }
        // The map shows each kept trip line plus one polyline per network segment. Checking both
        // containment and the exact count proves the dropped trip's line is gone: for example, 2
        // trips and S segments give 2 + S polylines.
        waitUntil { activity.lines().containsAll(shownLines) && activity.lines().size == shownLines.size + network.getValue("segments").jsonArray.size }
        assertEquals(listOf(301, 303), activity.viewModel().viewState.value.tripLines.map { it.trip.id.rawValue }.sorted())
    }

    @Test
    fun `a tap on a trip's line lists the trip in a cloud, and a tap on it opens the trip`() {
        val activity = mapFromPlaceList()
        waitUntil { activity.viewModel().viewState.value.tripLines.size == 3 }
        // Trip 302 is the ride whose line the tap lands on.
        val ride = activity.viewModel().viewState.value.tripLines.single { it.trip.id.rawValue == 302 }
        // Takes a point of the ride's own line, so the tap falls on it; for example, 9 points give
        // index 4. The map's click listeners are then called directly with that point, as a tap
        // would call them.
        val onTheRide = ride.points[ride.points.size / 2]

        (activity.mapView().getChildAt(0) as MapView).gestures.mapClickListeners.toList()
            .forEach { it.onMapClick(Point.fromLngLat(onTheRide.longitude, onTheRide.latitude)) }

        val cloud = activity.findViewById<ViewGroup>(R.id.trip_container)
        // The cloud fills asynchronously after the click, so the test waits until it is shown and
        // has rows.
        waitUntil { cloud.isShown && cloud.childCount > 0 }
        // The cloud must list exactly one trip, the ride.
        assertEquals(listOf(ride.trip.name), (0 until cloud.childCount).map { cloud.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })
        cloud.getChildAt(0).performClick()
        // Tapping the cloud's row starts a further map activity for that trip.
        val trip = mapStartedBy(activity)
        waitUntil { trip.viewModel().viewState.value.route != null }
        assertEquals(302, trip.viewModel().viewState.value.route!!.trip!!.id.rawValue)
    }

    @Test
    fun `a trip card of home opens the trip on the map with its line through its points, its places and its panel`() {
        val tripId = 301
        val trip = guide.getValue("item").jsonArray.map { it.jsonObject }.single { it.getValue("id").jsonPrimitive.int == tripId }
        val tripName = trip.getValue("name").jsonPrimitive.content
        // Builds the trip's line: the segments of the trip in "ordinary" order, each "points"
        // field a JSON string parsed again into [lat, lng] pairs. The fold drops a point equal to
        // the one before it, so segments sharing an end join once: [a, b] + [b, c] gives [a, b,
        // c]. Only neighbouring repeats are dropped.
        val expected = guide.getValue("trip_segment").jsonArray.map { it.jsonObject }
            .filter { it.getValue("trip_id").jsonPrimitive.int == tripId }
            .sortedBy { it.getValue("ordinary").jsonPrimitive.int }
            .flatMap { segment -> Json.parseToJsonElement(segment.getValue("points").jsonPrimitive.content).jsonArray }
            .map { point -> point.jsonArray.let { it[0].jsonPrimitive.double to it[1].jsonPrimitive.double } }
            .fold(mutableListOf<Pair<Double, Double>>()) { line, point -> line.apply { if (lastOrNull() != point) add(point) } }
        val home = startApp()

        // The card is searched anew on each poll, since the home list fills asynchronously.
        waitUntil { home.recommendedTripCard(tripName) != null }
        home.recommendedTripCard(tripName)!!.performClick()
        val activity = mapStartedBy(home)

        // `in` on the list of lines needs one polyline equal to the whole expected line, point for
        // point.
        waitUntil { expected in activity.lines() }
        assertEquals(true, expected in activity.lines())
        // The trip's places are the object ids linked to it in trip_object; the map must show
        // exactly these.
        val tripPlaces = guide.getValue("trip_object").jsonArray.map { it.jsonObject }
            .filter { it.getValue("trip_id").jsonPrimitive.int == tripId }
            .map { it.getValue("object_id").jsonPrimitive.int }
        waitUntil { activity.shownPlaceIds().sorted() == tripPlaces.sorted() }
        assertEquals(tripPlaces.sorted(), activity.shownPlaceIds().sorted())
        val panel = activity.findViewById<View>(pl.dormeren.bialapodlaska.R.id.bottom_sheet)
        // The bottom sheet's name view may not exist yet, hence the null-safe read.
        waitUntil { panel.findViewById<TextView>(pl.dormeren.bialapodlaska.R.id.item_name)?.text?.toString() == tripName }
        assertEquals(tripName, panel.findViewById<TextView>(pl.dormeren.bialapodlaska.R.id.item_name).text.toString())
    }

    @Test
    fun `an address searched on the map gets the shortest route over the network from the user, its length the sum of its segments`() {
        // Network segments indexed by their id, for assembling the route below.
        val segments = network.getValue("segments").jsonArray.map { it.jsonObject }.associateBy { it.getValue("id").jsonPrimitive.int }
        fun points(id: Int) = segments.getValue(id).getValue("points").jsonArray
            .map { point -> point.jsonArray.let { it[0].jsonPrimitive.double to it[1].jsonPrimitive.double } }
        // From the town hall (node 2) to the railway station's street by the railway museum (node 4):
        // over the park (segment 10), east (6) and north (7); the ways through the old town and the
        // museums are longer.
        val shortest = listOf(10, 6, 7)
        // Each later segment starts with the previous one's last point, so its first point is
        // dropped; this assumes the segments run in route order.
        val expectedLine = points(10) + points(6).drop(1) + points(7).drop(1)
        // The length is each segment's consecutive point distances summed, then summed over the
        // three segments; the assertion allows 0.01 m of difference.
        val expectedMeters = shortest.sumOf { id ->
            points(id).zipWithNext { a, b -> LatLng.create(a.first, a.second).distanceToPoint(LatLng.create(b.first, b.second)).inMeters }.sum()
        }
        // The search for "Kolejowa" must offer exactly this one address, which is then tapped.
        val activity = searchAndTapAddress(userAt = nodes.getValue(2), query = "Kolejowa", address = "ul. Kolejowa 2, Biała Podlaska")

        waitUntil { activity.viewModel().viewState.value.route != null }
        val route = activity.viewModel().viewState.value.route!!
        assertEquals(expectedLine, route.points.map { it.latitude to it.longitude })
        assertEquals(expectedMeters, route.length.inMeters, 0.01)
        waitUntil { expectedLine in activity.lines() }
        assertEquals(true, expectedLine in activity.lines())
        // The route panel's title is the tapped address.
        assertEquals("ul. Kolejowa 2, Biała Podlaska", activity.findViewById<TextView>(R.id.map_route_name).text.toString())
    }

    @Test
    fun `the map asks for the location permission when it needs the position, a refusal leaves its message and a grant finds the route`() {
        // androidx.startup makes the permission asker once per process; this test's application gets its own, as a fresh start would.
        CoroutinePermissions.Initializator().create(RuntimeEnvironment.getApplication())
        // With allowed = false no permission is granted and searchAndTapAddress does not wait for
        // a position, so the tap finds no location and the app asks.
        val activity = searchAndTapAddress(userAt = nodes.getValue(2), query = "Kolejowa", address = "ul. Kolejowa 2, Biała Podlaska", allowed = false)
        val message = activity.findViewById<TextView>(R.id.map_route_message)
        val unknown = activity.getString(R.string.map_route_no_user_location)

        // After the refusal, the message stays on the no-location text and the location view model
        // holds no fix.
        activity.answerLocationPermission(granted = false)
        assertEquals(unknown, message.text.toString())
        val userLocation = (activity as androidx.activity.ComponentActivity).getViewModel<UserLocationViewModel>()
        assertEquals(null, userLocation.stateData.value.location)

        // The location button makes the app ask for the permission again.
        activity.findViewById<View>(R.id.location_button).performClick()
        activity.answerLocationPermission(granted = true)
        waitUntil { activity.viewModel().viewState.value.route != null }
        // Once granted, the simulated fix at node 2 reaches the view model, and the route ends at
        // node 4.
        assertEquals(nodes.getValue(2), userLocation.stateData.value.location!!.let { it.latitude to it.longitude })
        assertEquals(nodes.getValue(4), activity.viewModel().viewState.value.route!!.points.last().let { it.latitude to it.longitude })
    }

    @Test
    fun `each trip of the trips list opens fitted to its own line and places, and the list's map to all the trips`() {
        val items = guide.getValue("item").jsonArray.map { it.jsonObject }
        val segments = guide.getValue("trip_segment").jsonArray.map { it.jsonObject }
        // Unlike the line built in the home card test, segments are neither sorted nor
        // deduplicated, since only the bounds matter for fits.
        fun line(tripId: Int) = segments.filter { it.getValue("trip_id").jsonPrimitive.int == tripId }
            .flatMap { segment -> Json.parseToJsonElement(segment.getValue("points").jsonPrimitive.content).jsonArray }
            .map { point -> point.jsonArray.let { it[0].jsonPrimitive.double to it[1].jsonPrimitive.double } }
        // Each linked object id is matched to its item by comparing the raw JSON elements, and
        // that item's coordinates are taken.
        fun places(tripId: Int) = guide.getValue("trip_object").jsonArray.map { it.jsonObject }
            .filter { it.getValue("trip_id").jsonPrimitive.int == tripId }
            .map { place -> items.single { it.getValue("id") == place.getValue("object_id") } }
            .map { it.getValue("latitude").jsonPrimitive.double to it.getValue("longitude").jsonPrimitive.double }
        val list = open { openTrips() }
        val rows = list.findViewById<RecyclerView>(pl.dormeren.bialapodlaska.R.id.recycler_view)

        // Each trip row starts its own map activity, which is checked before the next row is
        // tapped.
        for (tripId in listOf(301, 302)) {
            val name = items.single { it.getValue("id").jsonPrimitive.int == tripId }.getValue("name").jsonPrimitive.content
            waitUntil { rows.row(pl.dormeren.bialapodlaska.R.id.item_name, name) != null }
            rows.row(pl.dormeren.bialapodlaska.R.id.item_name, name)!!.performClick()
            val trip = mapStartedBy(list)
            // fits needs every point inside the camera bounds, and the bounds at most about twice
            // the points' span on one axis.
            waitUntil { trip.fits(line(tripId) + places(tripId)) }
            assertEquals(true, trip.fits(line(tripId) + places(tripId)))
        }

        // The list's button opens the map of all trips, checked against the three lines only,
        // without places.
        list.findViewById<View>(pl.dormeren.bialapodlaska.R.id.fab).performClick()
        val trips = mapStartedBy(list)
        val allLines = listOf(301, 302, 303).flatMap(::line)
        waitUntil { trips.fits(allLines) }
        assertEquals(true, trips.fits(allLines))
    }

    @Test
    fun `an address on a part of the network that no segment joins to the user's is unreachable`() {
        // The user stands on the lone path in the north-east (node 20), which no segment joins to the town.
        val activity = searchAndTapAddress(userAt = nodes.getValue(20), query = "Kolejowa", address = "ul. Kolejowa 2, Biała Podlaska")

        val message = activity.findViewById<TextView>(R.id.map_route_message)
        // The message is filled asynchronously, so the test waits for any text before comparing.
        waitUntil { message.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.map_route_unreachable), message.text.toString())
        // No route is kept when the target cannot be reached.
        assertEquals(null, activity.viewModel().viewState.value.route)
    }

    @Test
    fun `a user far from every crossing is off the network`() {
        // A raw coordinate, not a network node, far from every crossing.
        val activity = searchAndTapAddress(userAt = 52.10 to 23.30, query = "Kolejowa", address = "ul. Kolejowa 2, Biała Podlaska")

        val message = activity.findViewById<TextView>(R.id.map_route_message)
        waitUntil { message.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.map_route_start_off_network), message.text.toString())
        assertEquals(null, activity.viewModel().viewState.value.route)
    }

    @Test
    fun `navigating in the app from a place finds the route from the user's position over the network`() {
        // The user stands at the town hall's crossing (node 2); the railway museum (104) is at node 4.
        userStandsAt(nodes.getValue(2))
        // Opens the detail of place 104 directly, with the user already placed at node 2.
        val place = open { openPlaceDetail(ItemId(104)) }
        val actions = place.findViewById<ViewGroup>(pl.dormeren.bialapodlaska.R.id.info_layout)
        val navigate = place.getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.navigate_to_place)
        // Quick actions are built asynchronously, so the test waits until one carries the navigate
        // label.
        waitUntil { actions.quickAction(navigate) != null }

        actions.quickAction(navigate)!!.performClick()
        // "In the app", the dialog's first action.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val choices = dialog.listView
        // Clicks the first choice of the dialog's list through its adapter view, as a tap on that
        // row would.
        choices.performItemClick(choices.adapter.getView(0, null, choices), 0, 0)
        // The choice starts the map asynchronously, so the test waits until an intent is recorded.
        waitUntil { shadowOf(place).peekNextStartedActivity() != null }
        val activity = mapStartedBy(place)

        waitUntil { activity.viewModel().viewState.value.route != null }
        val route = activity.viewModel().viewState.value.route!!
        assertEquals(nodes.getValue(2), route.points.first().let { it.latitude to it.longitude })
        assertEquals(nodes.getValue(4), route.points.last().let { it.latitude to it.longitude })
        // The route's view state holds only the target place as a point of interest.
        assertEquals(listOf(104), activity.viewModel().viewState.value.pois.map { it.id.rawValue })
    }

    /**
     * Without stopping Koin, the next test's application start would find it already running.
     */
    @After
    fun stopKoin() {
        // The application starts Koin again for each test.
        org.koin.core.context.stopKoin()
    }

    /** Opens the places list as home's shortcut does and taps its map button. */
    private fun mapFromPlaceList(): Activity {
        val list = open { openPlaces() }
        val rows = list.findViewById<RecyclerView>(pl.dormeren.bialapodlaska.R.id.recycler_view)
        // The map button is clicked only once the list has rows.
        waitUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        list.findViewById<View>(pl.dormeren.bialapodlaska.R.id.fab).performClick()
        return mapStartedBy(list)
    }

    /** With the user at [userAt], opens the map, searches [query] and taps the result [address]. */
    private fun searchAndTapAddress(userAt: Pair<Double, Double>, query: String, address: String, allowed: Boolean = true): Activity {
        // The position is set before the map opens, so the map finds it when it first asks.
        userStandsAt(userAt, allowed)
        val activity = mapFromPlaceList()
        val field = activity.findViewById<EditText>(R.id.map_search_query)
        field.setText(query)
        // Sends the search as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = activity.findViewById<LinearLayout>(R.id.map_search_results)
        waitUntil { results.childCount > 0 }
        // Exactly one result, the expected address, must be offered.
        assertEquals(listOf(address), (0 until results.childCount).map { (results.getChildAt(it) as TextView).text.toString() })
        val userLocation = (activity as androidx.activity.ComponentActivity).getViewModel<UserLocationViewModel>()
        // When the permission is granted, the tap waits until the user's position has reached the
        // location view model, so routing starts from it.
        if (allowed) waitUntil { userLocation.stateData.value.location != null }
        results.getChildAt(0).performClick()
        return activity
    }

    /** The device is at [position]; the app may read it if [allowed]. */
    private fun userStandsAt(position: Pair<Double, Double>, allowed: Boolean = true) {
        val application = RuntimeEnvironment.getApplication()
        // Only the fine permission is granted here; when not allowed, nothing is granted and the
        // app must ask.
        if (allowed) shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The GPS provider is enabled and given one fix at the position, stamped with the current
        // time.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = position.first
            longitude = position.second
            time = System.currentTimeMillis()
        })
    }

    /** Waits for the app's location permission request and answers it as the system's dialog does. */
    private fun Activity.answerLocationPermission(granted: Boolean) {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        var asked: Intent? = null
        waitUntil {
            // Takes started intents one at a time until a permission request appears;
            // generateSequence stops when the queue is empty, and intents taken before the request
            // are discarded.
            asked = generateSequence { started.nextStartedActivity }.firstOrNull { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
            asked != null
        }
        val request = asked!!
        val permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Records the answer on the shadow application, so later permission checks agree with the
        // result sent back.
        if (granted) started.grantPermissions(*permissions) else started.denyPermissions(*permissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Delivers the result to the activity in the shape the system dialog returns: the
        // requested names and one result per name.
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { result }))
        // Runs the main looper so the activity handles the result before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The check box of the parent category row named [name], once the tree, laid out, shows it. */
    private fun RecyclerView.parentCheckBox(name: String): CheckBox? =
        row(CATEGORY_PARENT_NAME, name)?.findViewById(pl.norririo.dormeren.componentCategories.R.id.category_parent_checkbox)

    /** The category row whose [nameId] text is [name], once the tree, laid out, shows it. */
    private fun RecyclerView.row(nameId: Int, name: String): View? {
        // Measures with zero specs, then lays the list out on a tall 1000 by 10,000 area, so rows
        // beyond an ordinary screen are bound and searchable.
        measure(0, 0)
        layout(0, 0, 1000, 10_000)
        return (0 until childCount).map { getChildAt(it) }
            .firstOrNull { row -> row.findViewById<TextView>(nameId)?.text == name }
    }

    /** The quick action of a detail screen labelled [label]. */
    private fun ViewGroup.quickAction(label: String): View? =
        (0 until childCount).map { getChildAt(it) as ViewGroup }
            .firstOrNull { row -> (0 until row.childCount).any { (row.getChildAt(it) as? TextView)?.text == label } }

    /** The clickable card of home's recommended trips that shows [name]. */
    private fun Activity.recommendedTripCard(name: String): View? {
        // Returns null while home has not shown its recommended trips list yet.
        val list = findViewById<View>(pl.dormeren.bialapodlaska.R.id.recommended_trips_list) ?: return null
        // Depth-first search for the first TextView showing the name.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == name -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Walks up from the found text to the first ancestor, or the text itself, that has a click
        // listener, as a user's tap would reach it.
        return find(list)?.let { text -> generateSequence(text) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }
    }

    /**
     * Takes the map's view model from Koin for the given activity.
     */
    private fun Activity.viewModel(): MainMapAndroidViewModel =
        (this as androidx.activity.ComponentActivity).getViewModel()

    /** The ids of the places the markers show, a cluster counting for each of its places. */
    private fun Activity.shownPlaceIds(): List<Int> = markers().flatMap { marker ->
        when (val shown = marker.tag) {
            is MapPoi -> listOf(shown.id.rawValue)
            is Cluster<*> -> shown.items.filterIsInstance<MapPoi>().map { it.id.rawValue }
            else -> emptyList()
        }
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()

        /**
         * View ids of the category tree's parent and child name texts, used by row to find a
         * category.
         */
        val CATEGORY_PARENT_NAME = pl.norririo.dormeren.componentCategories.R.id.category_parent_name
        val CATEGORY_CHILD_NAME = pl.norririo.dormeren.componentCategories.R.id.category_child_name
    }
}
