/*
 * Opens the article, place and news lists through AppNavigation and compares the names on their
 * rows with the guide JSON served to the app. namesInOrder waits for the adapter to have items,
 * lays the RecyclerView out tall enough for all rows and reads each row's item_name; namesShown
 * drops the order. The article test also types into the bottom bar's search view, and the news
 * test checks the sub-category tabs, the narrowing by tab and the date format.
 */
package pl.dormeren.bialapodlaska.guide

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.tabs.TabLayout
import kotlinx.serialization.json.Json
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.dormeren.commonModel.app.AppNavigation
import standin.server.StandInServer
import java.io.File

/** The guide's list screens, opened through AppNavigation over the stand-in server's data, read off their rows. */
@RunWith(RobolectricTestRunner::class)
class GuideListScreensTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun `the article list shows the data's articles`() {
        val activity = open { openArticles() }
        val list = activity.findViewById<RecyclerView>(R.id.article_list_recycler_view)

        // Compared as a set, so the articles may come in any order here.
        assertEquals(ARTICLES.map(::nameOf).toSet(), namesShown(list))

        // A search keeps the list's order, the newest first: not by weight, which the order puts second.
        val search = activity.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu
            .findItem(pl.norririo.dormeren.commonModel.R.id.app_bar_search).actionView as SearchView
        // With false the query is only set, not submitted, so the list is expected to narrow as
        // the text changes.
        search.setQuery("i", false)
        // Waits for the narrowed list: five rows once the query has been applied.
        waitUntil { list.adapter?.itemCount == 5 }
        // Only the first three are pinned; the order of the rest is not asserted.
        assertEquals(listOf(404, 402, 401).map(::nameOf), namesInOrder(list).take(3))
    }

    @Test
    fun `the place list shows the data's places`() {
        val activity = open { openPlaces() }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        assertEquals(PLACES.map(::nameOf).toSet(), namesShown(list))
    }

    @Test
    fun `News shows a tab per sub-category after All, and a tab narrows the list`() {
        val activity = open { openNews() }
        val tabs = activity.findViewById<TabLayout>(R.id.article_list_tab_layout)
        val list = activity.findViewById<RecyclerView>(R.id.article_list_recycler_view)
        // Three tabs: All and the two sub-categories checked below; waiting for the count lets the
        // tabs load.
        waitUntil { tabs.tabCount == 3 }
        val title = activity.findViewById<TextView>(pl.norririo.dormeren.commonUi.R.id.app_bar_title)
        // Comparing a pair checks the title text and that the title is visible in one assertion.
        assertEquals(activity.getString(pl.norririo.dormeren.commonModel.R.string.news) to true, title.text.toString() to title.isShown)
        assertEquals(
            listOf(activity.getString(pl.norririo.library.translationsLibrary.R.string.all_f), "Kultura", "Sport"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        )
        // The first list shown is already the news, not every article.
        assertEquals(setOf(nameOf(403), nameOf(404)), namesShown(list))

        // Index 2 is the Sport tab, by the order asserted above.
        tabs.getTabAt(2)!!.select()
        // One row left means the tab's narrowing has been applied.
        waitUntil { list.adapter?.itemCount == 1 }
        assertEquals(setOf(nameOf(404)), namesShown(list))
        // The month in the app's language (Polish), not the device's.
        assertEquals("01 gru 2026", list.getChildAt(0).findViewById<TextView>(pl.norririo.dormeren.guideUi.R.id.item_date).text.toString())
    }

    /** Waits for the list's first rows, lays it out tall enough for all of them, and reads their names. */
    private fun namesShown(list: RecyclerView): Set<String> = namesInOrder(list).toSet()

    /**
     * Waits only for the adapter to have an item; the layout pass then creates the row views that
     * are read.
     */
    private fun namesInOrder(list: RecyclerView): List<String> {
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 10_000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString() }
    }

    /**
     * Parses the JSON file on each call; single fails when the id is absent or repeated.
     */
    private fun nameOf(id: Int) = Json.parseToJsonElement(File("stubs/server-data/guide/dormeren_database.json").readText())
        .jsonObject.getValue("item").jsonArray.map { it.jsonObject }
        .single { it.getValue("id").jsonPrimitive.int == id }.getValue("name").jsonPrimitive.content



    companion object {
        /**
         * Item ids from the guide JSON: six articles and six places.
         */
        private val ARTICLES = listOf(401, 402, 403, 404, 405, 406)
        private val PLACES = listOf(101, 102, 103, 104, 105, 106)
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }
}
