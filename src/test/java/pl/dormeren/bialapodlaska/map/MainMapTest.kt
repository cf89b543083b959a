package pl.dormeren.bialapodlaska.map

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import android.widget.TextView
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
import pl.dormeren.bialapodlaska.StandInServerRule
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import pl.dormeren.bialapodlaska.map.MapTestHost.lines
import pl.dormeren.bialapodlaska.map.MapTestHost.markers
import pl.dormeren.bialapodlaska.map.MapTestHost.openMap
import pl.dormeren.bialapodlaska.map.MapTestHost.waitUntil
import pl.dormeren.bialapodlaska.ui.guide.mainMap.MainMapFeatureEntryPoint
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.mapRoute.loader.DormerenTripMapRouteLoader
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.clustering.Cluster
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class MainMapTest {

    private val guide = Json.parseToJsonElement(File("stubs/server-data/guide/dormeren_database.json").readText()).jsonObject
    private val network = Json.parseToJsonElement(File("stubs/server-data/map/network.json").readText()).jsonObject

    @Test
    fun `the map shows one marker per place and the place filter keeps only its categories`() {
        val places = guide.getValue("item").jsonArray.map { it.jsonObject }
            .filter { it.getValue("type").jsonPrimitive.content == "PLACE" }
        val activity = openMap(null)

        waitUntil { activity.shownPlaceIds().size == places.size }
        assertEquals(places.map { it.getValue("id").jsonPrimitive.int }.sorted(), activity.shownPlaceIds().sorted())

        val museums = 3
        activity.viewModel().reloadPois(listOf(ItemModifier.CategoryIds(listOf(museums))), false)
        val expected = places.filter { it.getValue("main_category_id").jsonPrimitive.int == museums }
            .map { it.getValue("id").jsonPrimitive.int }
        waitUntil { activity.shownPlaceIds().sorted() == expected.sorted() }
        assertEquals(expected.sorted(), activity.shownPlaceIds().sorted())
    }

    @Test
    fun `trip detail draws the trip's line through its points`() {
        val tripId = 301
        val expected = guide.getValue("trip_segment").jsonArray.map { it.jsonObject }
            .filter { it.getValue("trip_id").jsonPrimitive.int == tripId }
            .sortedBy { it.getValue("ordinary").jsonPrimitive.int }
            .flatMap { segment -> Json.parseToJsonElement(segment.getValue("points").jsonPrimitive.content).jsonArray }
            .map { point -> point.jsonArray.let { it[0].jsonPrimitive.double to it[1].jsonPrimitive.double } }
            .fold(mutableListOf<Pair<Double, Double>>()) { line, point -> line.apply { if (lastOrNull() != point) add(point) } }

        val activity = openMap(
            MainMapFeatureEntryPoint.WithMapRouteLoader(DormerenTripMapRouteLoader(ItemId(tripId))).getBundle()
        )

        waitUntil { expected in activity.lines() }
        assertEquals(true, expected in activity.lines())
        val tripPlaces = guide.getValue("trip_object").jsonArray.map { it.jsonObject }
            .filter { it.getValue("trip_id").jsonPrimitive.int == tripId }
            .map { it.getValue("object_id").jsonPrimitive.int }
        waitUntil { activity.shownPlaceIds().sorted() == tripPlaces.sorted() }
        assertEquals(tripPlaces.sorted(), activity.shownPlaceIds().sorted())
    }

    @Test
    fun `a route between two points of the network follows the shortest path and its length is the sum of its segments`() {
        val nodes = network.getValue("nodes").jsonArray.map { it.jsonObject }
            .associate { it.getValue("id").jsonPrimitive.int to (it.getValue("latitude").jsonPrimitive.double to it.getValue("longitude").jsonPrimitive.double) }
        val segments = network.getValue("segments").jsonArray.map { it.jsonObject }.associateBy { it.getValue("id").jsonPrimitive.int }
        fun points(id: Int, reversed: Boolean = false) = segments.getValue(id).getValue("points").jsonArray
            .map { point -> point.jsonArray.let { it[0].jsonPrimitive.double to it[1].jsonPrimitive.double } }
            .let { if (reversed) it.reversed() else it }
        // From the town hall (node 2) to the railway museum (node 4): over the park (segment 10),
        // east (6) and north (7); the ways through the old town and the museums are longer.
        val shortest = listOf(10, 6, 7)
        val expectedLine = points(10) + points(6).drop(1) + points(7).drop(1)
        val expectedMeters = shortest.sumOf { id ->
            points(id).zipWithNext { a, b -> LatLng.create(a.first, a.second).distanceToPoint(LatLng.create(b.first, b.second)).inMeters }.sum()
        }
        val (startLat, startLng) = nodes.getValue(2)
        val (endLat, endLng) = nodes.getValue(4)

        val activity = openMap(
            MainMapFeatureEntryPoint.WithNavigationPoints(
                FindRouteSpecification(
                    start = FindRouteSpecification.Point(startLat, startLng),
                    end = FindRouteSpecification.Point(endLat, endLng),
                    endName = "Muzeum Kolei"
                )
            ).getBundle()
        )

        waitUntil { activity.viewModel().viewState.value.route != null }
        val route = activity.viewModel().viewState.value.route!!
        assertEquals(expectedLine, route.points.map { it.latitude to it.longitude })
        assertEquals(expectedMeters, route.length.inMeters, 0.01)
        waitUntil { expectedLine in activity.lines() }
        assertEquals(true, expectedLine in activity.lines())
        assertEquals("Muzeum Kolei", activity.findViewById<TextView>(R.id.map_route_name).text.toString())
    }

    @Test
    fun `navigating to a place in the app finds the route from the user's position over the network`() {
        val nodes = network.getValue("nodes").jsonArray.map { it.jsonObject }
            .associate { it.getValue("id").jsonPrimitive.int to (it.getValue("latitude").jsonPrimitive.double to it.getValue("longitude").jsonPrimitive.double) }
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The user stands at the town hall's crossing (node 2); the railway museum (104) is at node 4.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = nodes.getValue(2).first
            longitude = nodes.getValue(2).second
            time = System.currentTimeMillis()
        })
        val policy = CumulativeMapPolicy(
            cumulativeMapAnimatePolicy = CumulativeMapAnimatePolicy.forSinglePoi(),
            places = CumulativeMapLoadPolicy.Places(modifier = ItemModifier.Id(itemId = ItemId(104))),
            trips = CumulativeMapLoadPolicy.Trip()
        )

        val activity = openMap(MainMapFeatureEntryPoint.WithPolicy(policy).getBundle(openNavigation = true))

        waitUntil { activity.viewModel().viewState.value.route != null }
        val route = activity.viewModel().viewState.value.route!!
        assertEquals(nodes.getValue(2), route.points.first().let { it.latitude to it.longitude })
        assertEquals(nodes.getValue(4), route.points.last().let { it.latitude to it.longitude })
        assertEquals(listOf(104), activity.viewModel().viewState.value.pois.map { it.id.rawValue })
    }

    @After
    fun stopKoin() {
        // The application starts Koin again for each test.
        org.koin.core.context.stopKoin()
    }

    private fun android.app.Activity.viewModel(): MainMapAndroidViewModel =
        (this as androidx.activity.ComponentActivity).getViewModel()

    /** The ids of the places the markers show, a cluster counting for each of its places. */
    private fun android.app.Activity.shownPlaceIds(): List<Int> = markers().flatMap { marker ->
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
    }
}
