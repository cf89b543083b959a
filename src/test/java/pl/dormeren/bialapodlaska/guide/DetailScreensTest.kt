package pl.dormeren.bialapodlaska.guide

import android.app.Activity
import android.os.Looper
import android.widget.TextView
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
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import standin.server.StandInServer
import java.text.SimpleDateFormat
import java.util.Date

/** The detail screens, opened through AppNavigation from the app's start over the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
class DetailScreensTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun `an article opens with its date`() {
        val activity = open { openArticleDetail(ItemId(401)) }
        val date = activity.findViewById<TextView>(R.id.date)
        waitUntil { date.text.isNotEmpty() }
        val expected = SimpleDateFormat("dd MMM yyyy").format(SimpleDateFormat("dd MM yyyy").parse("01 03 2024") as Date)
        assertEquals(expected, date.text.toString())
    }

    /** Starts the app, waits for the guide data, and opens in AppActivity what [navigate] asks for. */
    private fun open(navigate: AppNavigation.() -> Unit): Activity {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        waitUntil { DormerenDatabaseManager.updateTime != null }
        OutsideActivityAppNav(intro, BuildConfigFeatureFlags, {}).navigate()
        val intent = shadowOf(intro).nextStartedActivity
        assertEquals(AppActivity::class.java.name, intent.component?.className)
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
