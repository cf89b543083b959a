package pl.dormeren.bialapodlaska.guide

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.featureFlags.BuildConfigFeatureFlags
import pl.dormeren.bialapodlaska.navigation.AppActivity
import pl.dormeren.bialapodlaska.navigation.appNav.OutsideActivityAppNav
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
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

        assertEquals(ARTICLES.map(::nameOf).toSet(), namesShown(list))
    }

    @Test
    fun `the place list shows the data's places`() {
        val activity = open { openPlaces() }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        assertEquals(PLACES.map(::nameOf).toSet(), namesShown(list))
    }

    /** Waits for the list's first rows, lays it out tall enough for all of them, and reads their names. */
    private fun namesShown(list: RecyclerView): Set<String> {
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 10_000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString() }.toSet()
    }

    private fun nameOf(id: Int) = Json.parseToJsonElement(File("stubs/server-data/guide/dormeren_database.json").readText())
        .jsonObject.getValue("item").jsonArray.map { it.jsonObject }
        .single { it.getValue("id").jsonPrimitive.int == id }.getValue("name").jsonPrimitive.content

    /** Starts the app, waits for the guide data, and opens in AppActivity what [navigate] asks for. */
    private fun open(navigate: AppNavigation.() -> Unit): Activity {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        waitUntil { DormerenDatabaseManager.updateTime != null }
        OutsideActivityAppNav(intro, BuildConfigFeatureFlags, {}).navigate()
        val intent = shadowOf(intro).nextStartedActivity
        return Robolectric.buildActivity(AppActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper, letting background work finish, until [done] or 20 s have passed. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out")
    }

    companion object {
        private val ARTICLES = listOf(401, 402, 403, 404, 405, 406)
        private val PLACES = listOf(101, 102, 103, 104, 105, 106)
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.startWithAllAreas()
            System.setProperty(DormerenApplication.BASE_URL_PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(DormerenApplication.BASE_URL_PROPERTY)
        }
    }
}
