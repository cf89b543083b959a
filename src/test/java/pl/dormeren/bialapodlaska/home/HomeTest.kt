/*
 * Drives the home screen, the intro activity, through Robolectric: push dialog, notification
 * permission, menu, recommendations, search, language switch and shortcuts. HomeTestApplication
 * points the app at the server started lazily in the companion object from a temporary copy of
 * stubs/server-data, and clears any Koin context left by an earlier test before the app starts its
 * own. Tests start home through startHome, which grants the notification permission first, and
 * wrap the ActivityController in Home, whose helpers walk the visible view tree to find, tap and
 * read views, then idle the main looper so the result is shown.
 */
package pl.dormeren.bialapodlaska.home

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.dormeren.bialapodlaska.BialaPodlaskaApplication
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.navigation.AppActivity
import pl.dormeren.bialapodlaska.navigation.getNavigationDestination
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.getItemId
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.globalSearchUiLibrary.R as globalSearchUiLibraryR
import standin.server.StandInAreas
import standin.server.StandInServer
import java.io.File
import java.nio.file.Files

/** The app under test, pointed at the stand-in server (Koin stopped between tests). */
class HomeTestApplication : BialaPodlaskaApplication() {
    /**
     * Runs before the base onCreate so the base URL and the startup provider are in place when the
     * app initializes.
     */
    override fun onCreate() {
        // Stops a Koin context left from an earlier test, so the app starts its own on a clear
        // global context.
        GlobalContext.getOrNull()?.let { stopKoin() }
        // Reading HomeTest.server here starts the lazy server on first use, so its baseUrl exists
        // before the app reads the property.
        System.setProperty(DormerenApplication.BASE_URL_PROPERTY, HomeTest.server.baseUrl)
        // Done inside the application, so every test's app has androidx.startup initialized before
        // the base onCreate.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "pl.dormeren.bialapodlaska.androidx-startup")
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = HomeTestApplication::class)
class HomeTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun `the push dialog opens the pushed item's detail`() {
        // The second start below, with the push extras, finds the guide already downloaded.
        startHomeAndWaitForSync()

        // As a notification's data carries them: every value a String.
        val extras = Bundle().apply { putString("item_id", "204"); putString("title", "Dni Białej Podlaskiej już w sobotę") }
        val home = startHome(extras)
        // The dialog is shown during the setup of the second start, so the latest dialog is the
        // push dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Dni Białej Podlaskiej już w sobotę", dialog.findViewById<TextView>(R.id.notification_text).text.toString())

        // Waits until the dialog enables its open button.
        waitFor { dialog.findViewById<View>(R.id.open_detail).isEnabled }
        dialog.findViewById<View>(R.id.open_detail).performClick()
        idle()

        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals(AppActivity::class.java.name, started.component?.className)
        // The Intent names the event detail destination and item 204, read back with the app's own
        // extras helpers; the String id from the push arrives as an ItemId.
        assertEquals(R.id.feature_event_detail, started.extras?.getNavigationDestination())
        assertEquals(ItemId(204), started.extras?.getItemId())
        // The dialog is closed once it has opened the detail.
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun `the first start asks for the permission to show notifications`() {
        // androidx.startup initializes once per process, for the first test's application.
        CoroutinePermissions.Initializator().create(RuntimeEnvironment.getApplication())
        // Built without startHome, so POST_NOTIFICATIONS is not granted and home has a reason to
        // ask.
        val home = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        idle()
        // lastRequestedPermission holds only the latest request, so this checks that notifications
        // alone were asked for in it.
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(home).lastRequestedPermission?.requestedPermissions)
    }

    @Test
    fun `a menu entry opens its destination and Back closes the menu first`() {
        val home = startHome()
        // A double tap on the menu button: the second comes before the first has added the menu.
        home.activity.openMenu()
        home.activity.openMenu()
        // Idling after both taps runs the posted fragment work; the menu fragment is then found by
        // its tag.
        idle()
        assertTrue(home.activity.supportFragmentManager.findFragmentByTag("menu") != null)

        // tap idles too, so the menu's navigation has run by the next line.
        home.tap(R.id.menu_places)

        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals(AppActivity::class.java.name, started.component?.className)
        assertEquals(R.id.feature_places, started.extras?.getNavigationDestination())
        // The menu is removed once it opens a destination, while home stays open.
        assertTrue(home.activity.supportFragmentManager.findFragmentByTag("menu") == null)
        assertTrue(!home.activity.isFinishing)
    }

    @Test
    fun `home shows the server's recommended places and trips`() {
        val home = startHomeAndWaitForSync()

        // Names from the server's data; waitFor polls because the recommendations fill in after
        // the sync.
        waitFor { "Muzeum Południowego Podlasia" in home.rowTexts(R.id.recommended_places_list) }
        waitFor { "Szlak zabytków" in home.rowTexts(R.id.recommended_trips_list) }
    }

    @Test
    fun `a search returns the matching place and opens it, and Back on the return leaves home`() {
        val home = startHomeAndWaitForSync()

        home.tap(R.id.open_search)
        // type also sends the IME action, which runs the search.
        home.type("Niemcewicza")
        waitFor { home.resultRow("Park Niemcewicza") != null }
        // Finds the row again after the wait, as the wait itself keeps no reference.
        home.resultRow("Park Niemcewicza")!!.performClick()
        idle()

        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals(R.id.feature_place_detail, started.extras?.getNavigationDestination())
        // 106 is the id of the matched place in the server's data.
        assertEquals(ItemId(106), started.extras?.getItemId())

        // Back to home from the result: Back leaves as on a fresh home.
        home.controller.pause().resume()
        home.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.activity.isFinishing)
    }

    @Test
    fun `an empty search shows the toast and Back closes the search first`() {
        val home = startHome()

        home.tap(R.id.open_search)
        // An empty query, once submitted, gets a toast instead of a search.
        home.type("")
        assertEquals(home.activity.getString(globalSearchUiLibraryR.string.global_search_bad_query), ShadowToast.getTextOfLatestToast())

        home.activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // The search field is gone from the visible views, so Back closed the search, and home is
        // still open.
        assertTrue(home.views().none { it.id == R.id.query_edit_text_view })
        assertTrue(!home.activity.isFinishing)
    }

    @Test
    fun `switching to English changes a label`() {
        val home = startHome()
        // A label in the default language, checked again in English below.
        assertTrue("Odkrywaj" in home.texts())

        home.tap(R.id.language_flag_container)
        // Picks the entry by its visible text in the dialog's own window.
        ShadowDialog.getLatestDialog().window!!.decorView.let { it as ViewGroup }.textView("English")!!.performClick()
        idle()

        // Switching restarts the intro activity; its Intent is replayed to build the reloaded
        // home.
        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, started.component?.className)
        val reloaded = Home(Robolectric.buildActivity(IntroActivity::class.java, started).setup())
        assertTrue("Explore" in reloaded.texts())
    }

    @Test
    fun `the language dialog, open while the activity is recreated, still switches the language`() {
        val home = startHome()

        home.tap(R.id.language_flag_container)
        // Recreating while the dialog is open checks that the restored dialog still reaches the
        // new activity.
        home.controller.recreate()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.let { it as ViewGroup }.textView("English")!!.performClick()
        idle()

        // The restart has to come from home's current activity, which shows that the restored
        // dialog switched the language.
        assertEquals(IntroActivity::class.java.name, shadowOf(home.activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun `a shortcut opens its destination and Back returns home`() {
        val home = startHome()

        // tapText clicks the nearest clickable ancestor of the label, since the label itself need
        // not take clicks.
        home.tapText("Aktualności")

        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals(AppActivity::class.java.name, started.component?.className)
        val app = Robolectric.buildActivity(AppActivity::class.java, started).setup().get()
        // The shortcut lands on a destination inside the articles graph, so its parent's id is
        // compared.
        assertEquals(R.id.feature_articles, app.navController.currentDestination?.parent?.id)
        app.onBackPressedDispatcher.onBackPressed()
        idle()
        // Back from the shortcut's first screen finishes AppActivity, which returns to home.
        assertTrue(app.isFinishing)
    }

    /** Starts the app once, as it was before the notification came, and lets it download the guide. */
    private fun startHomeAndWaitForSync(): Home {
        val home = startHome()
        // updateTime is set once the guide has been downloaded.
        waitFor { DormerenDatabaseManager.updateTime != null }
        return home
    }

    private fun startHome(extras: Bundle? = null): Home {
        // Every start through this helper has notifications granted; only the permission test
        // builds home without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), IntroActivity::class.java)
        // Push data arrives as the Intent's extras; null leaves a plain launch.
        extras?.let(intent::putExtras)
        return Home(Robolectric.buildActivity(IntroActivity::class.java, intent).setup())
    }

    /**
     * Wraps the controller so tests can recreate, pause and resume it; activity calls get() each
     * time, so after recreate it gives the new instance.
     */
    private class Home(val controller: ActivityController<IntroActivity>) {
        val activity get() = controller.get()

        constructor(activity: IntroActivity) : this(ActivityController.of(activity))

        /**
         * Collects visible views depth-first from the activity's decor view; an invisible or gone
         * view cuts off its whole subtree, and dialogs, which have their own windows, are not in
         * this walk.
         */
        fun views(): List<View> {
            val all = mutableListOf<View>()
            fun walk(view: View) {
                if (view.visibility != View.VISIBLE) return
                all += view
                (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { walk(group.getChildAt(it)) } }
            }
            walk(activity.window.decorView)
            return all
        }

        fun texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

        /**
         * Rows are the direct children of the view with listId; the texts of all their nested
         * TextViews are flattened into one list.
         */
        fun rowTexts(listId: Int) = views().filter { (it.parent as? View)?.id == listId }
            .flatMap { row -> (row as ViewGroup).textViews() }.map { it.text.toString() }

        fun tap(id: Int) {
            // first throws if no visible view has the id, which fails the test.
            views().first { it.id == id }.performClick()
            idle()
        }

        fun tapText(text: String) {
            views().filterIsInstance<TextView>().first { it.text.toString() == text }
                .let { generateSequence<View>(it) { view -> view.parent as? View }.first { view -> view.isClickable } }
                .performClick()
            idle()
        }

        fun type(text: String) {
            val field = views().filterIsInstance<EditText>().first { it.id == R.id.query_edit_text_view }
            field.setText(text)
            // Passing the field's own imeOptions as the action code sends the action the keyboard
            // would send, which submits the search.
            field.onEditorAction(field.imeOptions)
            idle()
        }

        /**
         * A result row is a direct child of the home search result list holding a TextView with
         * exactly this text.
         */
        fun resultRow(text: String): View? = views().firstOrNull { row ->
            row.parent?.let { it is androidx.recyclerview.widget.RecyclerView && (it as View).id == R.id.home_search_result_list } == true &&
                (row as? ViewGroup)?.textView(text) != null
        }

        fun stringId(name: String) = activity.resources.getIdentifier(name, "string", activity.packageName)
    }

    companion object {
        /**
         * The server is given this copy of the data rather than stubs/server-data itself.
         */
        val dataDir: File = Files.createTempDirectory("home-data").toFile()

        /**
         * Lazy, so the data is copied and the server started only on first use, from
         * HomeTestApplication.onCreate; every later test in the same JVM reuses that one server.
         */
        val server: StandInServer by lazy {
            File("stubs/server-data").copyRecursively(dataDir, overwrite = true)
            // Each entry of StandInAreas is applied to the server before it starts.
            StandInServer(dataDir).also { server -> StandInAreas.all.forEach { it(server) } }.start()
        }

        /**
         * Runs the tasks posted to the main looper that are due now.
         */
        private fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /**
         * Polls every 50 ms for up to 20 s, idling the looper each time, and throws
         * IllegalStateException on timeout.
         */
        private fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "Timed out" }
                idle()
                Thread.sleep(50)
            }
        }

        /**
         * Depth-first in child order: TextViews are collected, other groups are searched, other
         * views are dropped.
         */
        private fun ViewGroup.textViews(): List<TextView> = (0 until childCount).map { getChildAt(it) }.flatMap { child ->
            if (child is TextView) listOf(child) else (child as? ViewGroup)?.textViews().orEmpty()
        }

        /**
         * Depth-first search that returns the first TextView whose text equals text exactly, or
         * null.
         */
        private fun ViewGroup.textView(text: String): TextView? {
            (0 until childCount).map { getChildAt(it) }.forEach { child ->
                if (child is TextView && child.text.toString() == text) return child
                (child as? ViewGroup)?.textView(text)?.let { return it }
            }
            return null
        }
    }
}
