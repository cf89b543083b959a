/*
 * Checks the About screen and the trip list's view model against data from the class-rule server.
 * The About test waits for the WebView to receive HTML, then checks the version label and the
 * article text. The trip test starts the app without opening a screen, drives TripListViewModel
 * directly and adds a favourite through FavouritesRepository to see the list pick it up.
 */
package pl.dormeren.bialapodlaska.guide

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository
import pl.norririo.dormeren.guideCommon.item.isInPlanner
import pl.norririo.dormeren.guideModel.trip.list.TripListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import pl.dormeren.bialapodlaska.StandInServerRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dormeren.bialapodlaska.BuildConfig
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import standin.server.StandInServer

/** The guide's list, detail and info screens, opened from the app's start over the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
class GuideScreensTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun `About shows the app's version and the app-info article`() {
        val activity = open { openAboutApp() }

        // lastLoadDataWithBaseURL stays null until the screen has handed the article to the
        // WebView, so this waits for the content.
        waitUntil { shadowOf(activity.findViewById<WebView>(R.id.app_web_view)).lastLoadDataWithBaseURL != null }
        assertTrue(activity.findViewById<TextView>(R.id.app_version).text.contains(BuildConfig.VERSION_NAME))
        assertTrue(shadowOf(activity.findViewById<WebView>(R.id.app_web_view)).lastLoadDataWithBaseURL.data.contains("O aplikacji"))
    }

    @Test
    fun `the trip list shows the data's trips, and a heart set elsewhere shows on its row`() {
        startApp()
        // Taken from Koin after startApp, so it reads the downloaded guide data.
        val viewModel = koin.get<TripListViewModel>()
        viewModel.loadAll()
        // The trips are read only once firstLoad is set.
        waitUntil { viewModel.viewState.value.firstLoad }
        assertEquals(setOf(301, 302, 303), viewModel.viewState.value.trips.map { it.id.rawValue }.toSet())

        // Added outside the list, as another screen would; the view model has to notice the change
        // on its own, with no second loadAll.
        runBlocking { koin.get<FavouritesRepository>().add(302) }
        waitUntil { viewModel.viewState.value.trips.single { it.id.rawValue == 302 }.trip.attributes?.isInPlanner == true }
        assertEquals(listOf(302), viewModel.viewState.value.trips.filter { it.trip.attributes?.isInPlanner == true }.map { it.id.rawValue })
    }

    private val koin get() = GlobalContext.get()


    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }
}
