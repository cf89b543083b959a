/*
 * Opens detail screens of the app under Robolectric through AppNavigation calls passed to open,
 * with the class rule's server as the data source, and checks what they show and what their
 * actions start. Each test waits for the screen's text to load before reading it, and lays out
 * lists before reading their rows, since a RecyclerView makes rows only in layout. Koin is stopped
 * after each test so the next one can start the app again.
 */
package pl.dormeren.bialapodlaska.guide

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.time.LocalDate

/** The detail screens, opened through AppNavigation from the app's start over the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
class DetailScreensTest {

    @After
    fun stopApp() {
        // The next test's app starts Koin anew.
        stopKoin()
    }

    @Test
    fun `an article opens with its date`() {
        // Article 401 is opened as its detail.
        val activity = open { openArticleDetail(ItemId(401)) }
        val date = activity.findViewById<TextView>(R.id.date)
        // The date is filled in after the data loads, so the test waits for it.
        waitUntil { date.text.isNotEmpty() }
        // The month in the app's language (Polish).
        assertEquals("01 mar 2024", date.text.toString())
    }


    @Test
    fun `the place detail shows the place's fields, and Call and Website start the dialer and the browser`() {
        // Place 101 is opened; its name, address and description are checked below.
        val activity = open { openPlaceDetail(ItemId(101)) }
        val name = activity.findViewById<TextView>(R.id.name)
        // Waits for the data before any field is read.
        waitUntil { name.text.isNotEmpty() }
        assertEquals("Kościół św. Anny", name.text.toString())
        assertEquals("ul. Świętej Anny 1, Biała Podlaska", activity.findViewById<TextView>(R.id.item_address).text.toString())
        assertTrue(activity.findViewById<TextView>(pl.norririo.dormeren.guideUi.R.id.description_view).text.contains("Barokowy kościół z XVI wieku."))
        // Today's hours (the data's days run from 1, Monday); the place is closed on Sundays.
        val today = mapOf(1 to "09:00 – 17:00", 2 to "09:00 – 17:00", 3 to "09:00 – 17:00", 4 to "09:00 – 17:00", 5 to "09:00 – 17:00", 6 to "10:00 – 14:00")[LocalDate.now().dayOfWeek.value]
        // The values of today's opening hours.
        val hours = activity.findViewById<TextView>(pl.norririo.dormeren.guideUi.R.id.open_schedule_content_group_values)
        // Gives null when the schedule section is hidden, so on a Sunday, day 7, which the map
        // lacks, the section must be hidden.
        assertEquals(today, if (activity.findViewById<View>(pl.norririo.dormeren.guideUi.R.id.open_schedule).isShown) hours.text.toString() else null)

        val actions = activity.findViewById<ViewGroup>(R.id.info_layout)
        // The Call action is found by its label among the rows of the info layout.
        quickAction(actions, activity.getString(pl.norririo.library.info_pager_library.R.string.call)).performClick()
        // nextStartedActivity gives the intent the click started.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+48833410001", dial.dataString)

        // The website action is found in the same way by its own label.
        quickAction(actions, activity.getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.visit_the_website)).performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://bialapodlaska.example/101", browser.dataString)
    }

    @Test
    fun `the heart adds the place to the favourites, it shows in Favourites and goes when un-hearted there`() {
        val activity = open { openPlaceDetail(ItemId(103)) }
        val name = activity.findViewById<TextView>(R.id.name)
        waitUntil { name.text.isNotEmpty() }

        // The heart adds place 103 to the favourites.
        activity.findViewById<View>(R.id.place_favourites_button).performClick()
        val showFavourites = activity.getString(pl.norririo.library.translationsLibrary.R.string.favourite)
        // Waits for the Favourites entry to appear before tapping it.
        waitUntil { viewWithText(activity.window.decorView, showFavourites) != null }
        viewWithText(activity.window.decorView, showFavourites)!!.performClick()

        // Waits until the favourites list has rows.
        waitUntil { (activity.findViewById<RecyclerView>(R.id.favourites_place_list)?.adapter?.itemCount ?: 0) > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.favourites_place_list)
        // A RecyclerView creates its rows only in layout, so it is measured and laid out at 1000
        // by 2000 before they are read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("Muzeum Południowego Podlasia"), rowNames(list))

        // The heart inside the row takes the place out of the favourites again.
        list.getChildAt(0).findViewById<View>(pl.norririo.dormeren.guideUi.R.id.item_favourites_container).performClick()
        waitUntil { list.adapter?.itemCount == 0 }
        // An empty list shows the empty message.
        assertTrue(activity.findViewById<View>(R.id.fav_empty_message).isShown)
    }

    /**
     * Only rows already laid out are read.
     */
    private fun rowNames(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString() }

    /** The view under [root] showing [text], if any. */
    private fun viewWithText(root: View, text: String): View? = when {
        // A TextView matches on its exact text.
        root is TextView && root.text.toString() == text -> root
        // Searches the children depth-first and gives the first match in child order.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** The quick action of [actions] labelled [label]. */
    private fun quickAction(actions: ViewGroup, label: String): View =
        (0 until actions.childCount).map { actions.getChildAt(it) as ViewGroup }
            .single { row -> (0 until row.childCount).any { (row.getChildAt(it) as? TextView)?.text == label } }


    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }
}
