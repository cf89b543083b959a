/*
 * Checks the order of a fresh place list with and without a device location, under
 * GuideDataTestApplication. loadedPlaceIds gets a PlaceListViewModel from Koin, loads it and, when
 * a location is expected, waits until a UserLocation sort has joined its modifiers. The location
 * is set through Robolectric's LocationManager shadow after the first check, so the first list
 * sees no position and the second does.
 */
package pl.dormeren.bialapodlaska.guide

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.dormeren.bialapodlaska.data.GuideDataTestApplication
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideModel.place.list.PlaceListViewModel
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager

@RunWith(RobolectricTestRunner::class)
@Config(application = GuideDataTestApplication::class)
class PlaceRulesTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun `with a known device location the places come nearest first, without one in the database's order`() {
        // The startup provider runs before the intro activity, as in the app.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "pl.dormeren.bialapodlaska.androidx-startup")
        Robolectric.buildActivity(IntroActivity::class.java).setup()
        // The guide data must be downloaded before any list is loaded.
        waitUntil { DormerenDatabaseManager.updateTime != null }
        // Without a position the places come in ascending id order, 101 to 106.
        assertEquals(listOf(101, 102, 103, 104, 105, 106), loadedPlaceIds(withLocation = false))

        // The user stands by the railway museum (104).
        val application = RuntimeEnvironment.getApplication()
        // Grants location, enables GPS and sets a current last known location, so the next list
        // has a position to sort by.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = shadowOf(application.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.0386
            longitude = 23.1305
            time = System.currentTimeMillis()
        })
        // 104 comes first, being where the user stands, then the rest by distance from that point.
        assertEquals(listOf(104, 106, 103, 105, 101, 102), loadedPlaceIds(withLocation = true))
    }

    /** The places of a new list after its first load and, with a location, after the load ordered by it. */
    private fun loadedPlaceIds(withLocation: Boolean): List<Int> {
        val viewModel = GlobalContext.get().get<PlaceListViewModel>()
        viewModel.loadAll()
        waitUntil { viewModel.viewState.value.firstLoad }
        if (withLocation) {
            // The location sort arrives after firstLoad, so this waits for it and for the load it
            // brings.
            waitUntil { viewModel.currentModifiers.any { it is ItemModifier.Sort.UserLocation } }
        }
        // Let the last load publish its places.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        return viewModel.viewState.value.places.map { it.id.rawValue }
    }

    /**
     * Unlike the shared waitUntil, this checks the condition before idling, so a condition already
     * true returns with no looper run, and a timeout fails with IllegalStateException rather than
     * AssertionError.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
