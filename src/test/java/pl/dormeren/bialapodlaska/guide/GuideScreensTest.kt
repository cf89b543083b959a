package pl.dormeren.bialapodlaska.guide

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import pl.norririo.dormeren.componentFavourites.model.FavouritesViewModel
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.isInPlanner
import pl.norririo.dormeren.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.dormeren.guideModel.article.list.ArticleListViewModel
import pl.norririo.dormeren.guideModel.trip.list.TripListViewModel
import java.io.File
import java.text.SimpleDateFormat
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

        waitUntil { shadowOf(activity.findViewById<WebView>(R.id.app_web_view)).lastLoadDataWithBaseURL != null }
        assertTrue(activity.findViewById<TextView>(R.id.app_version).text.contains(BuildConfig.VERSION_NAME))
        assertTrue(shadowOf(activity.findViewById<WebView>(R.id.app_web_view)).lastLoadDataWithBaseURL.data.contains("O aplikacji"))
    }

    @Test
    fun `the trip list shows the data's trips, and a heart set elsewhere shows on its row`() {
        startApp()
        val viewModel = koin.get<TripListViewModel>()
        viewModel.loadAll()
        waitUntil { viewModel.viewState.value.firstLoad }
        assertEquals(setOf(301, 302, 303), viewModel.viewState.value.trips.map { it.id.rawValue }.toSet())

        runBlocking { koin.get<FavouritesRepository>().add(302) }
        waitUntil { viewModel.viewState.value.trips.single { it.id.rawValue == 302 }.trip.attributes?.isInPlanner == true }
        assertEquals(listOf(302), viewModel.viewState.value.trips.filter { it.trip.attributes?.isInPlanner == true }.map { it.id.rawValue })
    }

    @Test
    fun `News gives its sub-categories for the tabs, all news at first, and a tab narrows the list`() {
        startApp()
        val viewModel = koin.get<ArticleListViewModel>()
        val tabs = mutableListOf<List<Category.Child>>()
        viewModel.categoriesData.observeForever { tabs += it }
        viewModel.loadNewsCategories()
        waitUntil { tabs.isNotEmpty() }
        assertEquals(listOf(120, 121), tabs.last().map { it.id }.sorted())

        viewModel.loadAllNews()
        waitUntil { viewModel.viewState.value.article.map { it.id.rawValue }.toSet() == setOf(403, 404) }
        viewModel.loadByCategoryId(121)
        waitUntil { viewModel.viewState.value.article.map { it.id.rawValue } == listOf(404) }
    }

    @Test
    fun `an article opens with its date`() {
        startApp()
        val viewModel = koin.get<ArticleDetailViewModel>()
        viewModel.loadArticle(ItemId(401))
        waitUntil { viewModel.getViewState().value.showSuccess }
        val detail = viewModel.getViewState().value.articleDetail!!
        assertEquals(nameOf(401), detail.name)
        assertEquals("01 03 2024", SimpleDateFormat("dd MM yyyy").format(detail.dateAdd!!))
    }

    @Test
    fun `a place made favourite appears in Favourites and disappears when un-hearted`() {
        startApp()
        val favourites = koin.get<FavouritesRepository>()
        runBlocking { favourites.add(103) }
        val viewModel = koin.get<FavouritesViewModel>()
        viewModel.loadInitial(CategoryType.PLACE)
        waitUntil { viewModel.viewState.value.places.isNotEmpty() }
        assertEquals(listOf(103), viewModel.viewState.value.places.map { it.id.rawValue })

        viewModel.removePlace(viewModel.viewState.value.places.single())
        waitUntil { viewModel.viewState.value.places.isEmpty() }
        assertEquals(emptyList<Int>(), runBlocking { favourites.observeAll().first() })
    }

    private val koin get() = GlobalContext.get()


    private fun nameOf(id: Int) = Json.parseToJsonElement(File("stubs/server-data/guide/dormeren_database.json").readText())
        .jsonObject.getValue("item").jsonArray.map { it.jsonObject }
        .single { it.getValue("id").jsonPrimitive.int == id }.getValue("name").jsonPrimitive.content



    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }
}
