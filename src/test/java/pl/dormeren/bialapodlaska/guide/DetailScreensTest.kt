package pl.dormeren.bialapodlaska.guide

import android.app.Activity
import android.widget.TextView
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
import pl.norririo.dormeren.guideCommon.item.ItemId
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



    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }
}
