package pl.dormeren.bialapodlaska.settings

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.bumptech.glide.Glide
import org.junit.After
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import pl.dormeren.bialapodlaska.BialaPodlaskaApplication
import pl.dormeren.bialapodlaska.featureFlags.BuildConfigFeatureFlags
import pl.dormeren.bialapodlaska.guide.startApp
import pl.dormeren.bialapodlaska.guide.waitUntil
import pl.dormeren.bialapodlaska.navigation.AppActivity
import pl.dormeren.bialapodlaska.navigation.appNav.OutsideActivityAppNav
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.dormeren.bialapodlaska.publicTransport.visibleTexts
import pl.norririo.dormeren.featureSettings.R
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.library.dormerenTranslationsLibrary.R as TranslationsR
import standin.server.StandInAreas
import standin.server.StandInServer
import java.io.File
import java.nio.file.Files

/** The app under test, pointed at a stand-in server over a copy of the data that a test may change. */
class SettingsTestApplication : BialaPodlaskaApplication() {
    override fun onCreate() {
        GlobalContext.getOrNull()?.let { stopKoin() }
        System.setProperty(DormerenApplication.BASE_URL_PROPERTY, SettingsScreenTest.server.baseUrl)
        // Android creates the manifest's androidx.startup provider before Application.onCreate.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "pl.dormeren.bialapodlaska.androidx-startup")
        super.onCreate()
    }
}

/** Settings, opened from the app's start as the menu opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class SettingsScreenTest {

    @After
    fun stopApp() {
        // A home left open would draw its renamed rows in the next test, with this test's Glide.
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .forEach { with(InstrumentationRegistry.getInstrumentation()) { callActivityOnPause(it); callActivityOnStop(it); callActivityOnDestroy(it) } }
        stopKoin()
        // Glide keeps the first test's application; the photo cache is measured in the current one.
        Glide.tearDown()
    }

    @Test
    fun `settings shows that new data is out and update database downloads it`() {
        val intro = startApp()
        val downloaded = DormerenDatabaseManager.updateTime!!
        // The server's data changes after the app's start.
        val data = File(dataDir, "guide/dormeren_database.json")
        data.setLastModified(downloaded + 60_000)

        val settings = openSettings(intro)
        val status = settings.findViewById<TextView>(R.id.database_text)
        waitUntil { status.text == settings.getString(R.string.settings_database_outdated) }

        settings.findViewById<TextView>(R.id.action_button).performClick()
        waitUntil { DormerenDatabaseManager.updateTime == data.lastModified() }
        waitUntil { status.text == settings.getString(R.string.settings_database_up_to_date) }
    }

    @Test
    fun `the Wi-Fi-only switch is kept`() {
        val settings = openSettings(startApp())
        val overWifi = settings.findViewById<CompoundButton>(R.id.over_wifi)
        assertTrue(!overWifi.isChecked)

        overWifi.performClick()

        assertTrue(GlobalContext.get().get<SynchronizationPreferences>().synchronizeOverWifiOnly())
        assertTrue(openSettings(startApp()).findViewById<CompoundButton>(R.id.over_wifi).isChecked)
    }

    @Test
    fun `high contrast is kept and restarts the app into IntroActivity`() {
        val settings = openSettings(startApp())

        settings.findViewById<CompoundButton>(R.id.high_contrast).performClick()

        val restarted = shadowOf(settings).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, restarted.component?.className)
        assertTrue(openSettings(startApp()).findViewById<CompoundButton>(R.id.high_contrast).isChecked)
    }

    @Test
    fun `English from Settings reaches Settings, the home below it and texts of the application's context`() =
        switchesLanguage(R.id.language_en, from = "Odkrywaj", to = "Explore", update = "Update",
            names = listOf("Museum of Southern Podlasie", "Monuments trail"), inTheApp = "In the mobile application")

    @Test
    fun `Polish from Settings turns an English app Polish again`() {
        LanguageManager(DormerenApplication.defaultLanguage).setLanguage("en")
        switchesLanguage(R.id.language_pl, from = "Explore", to = "Odkrywaj", update = "Aktualizuj",
            names = listOf("Muzeum Południowego Podlasia", "Szlak zabytków"), inTheApp = "W aplikacji mobilnej")
    }

    @Test
    fun `the licences row opens the open-source licences`() {
        val settings = openSettings(startApp())

        val licences = settings.findViewById<TextView>(R.id.open_source_licences)
        assertTrue(licences.isShown)
        licences.performClick()

        waitUntil { settings.findViewById<android.webkit.WebView?>(R.id.licenses_web_view) != null }
        assertTrue(shadowOf(settings.findViewById<android.webkit.WebView>(R.id.licenses_web_view)).lastLoadedUrl
            .endsWith("open_source_licenses.html"))
    }

    @Test
    fun `download photos grows the offline photos row`() {
        useNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        val intro = startApp()
        val row = openSettings(intro).findViewById<View>(R.id.offline_photos)
        // The home screen's images are in the cache too: the row starts from an emptied cache.
        row.findViewById<View>(R.id.clear_files).performClick()
        waitUntil { row.findViewById<TextView>(R.id.files_size).text.isNotEmpty() && !row.findViewById<View>(R.id.clear_files).isShown }

        row.findViewById<TextView>(R.id.synchronize_files).performClick()

        // The row itself shows the downloaded photos' size once the download has finished.
        waitUntil { row.findViewById<View>(R.id.clear_files).isShown }
    }

    @Test
    fun `with Wi-Fi only on a mobile network update database downloads nothing`() {
        useNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        val intro = startApp()
        val downloaded = DormerenDatabaseManager.updateTime!!
        File(dataDir, "guide/dormeren_database.json").setLastModified(downloaded + 120_000)
        val settings = openSettings(intro)
        settings.findViewById<CompoundButton>(R.id.over_wifi).performClick()

        settings.findViewById<TextView>(R.id.action_button).performClick()

        // The executor would have downloaded the database well within this time.
        Thread.sleep(3_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(downloaded, DormerenDatabaseManager.updateTime)
    }

    /** Makes the active network one of [transport] with Internet access. */
    private fun useNetwork(transport: Int) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Starts the app and opens the settings over the home screen, as the menu's entry does. */
    private fun openSettingsOverHome(): Pair<ActivityController<IntroActivity>, ActivityController<AppActivity>> {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup()
        OutsideActivityAppNav(intro.get(), BuildConfigFeatureFlags, {}).openSettings(true)
        val settings = Robolectric.buildActivity(AppActivity::class.java, shadowOf(intro.get()).nextStartedActivity).setup()
        intro.pause().stop()
        return intro to settings
    }

    /**
     * Opens the settings over a home that reads [from], taps [button] and checks the new language on the
     * settings ([update]), on the home below them ([to], its rows' [names]) and in the application's texts.
     */
    private fun switchesLanguage(button: Int, from: String, to: String, update: String, names: List<String>, inTheApp: String) {
        val (intro, settings) = openSettingsOverHome()
        assertTrue(from in intro.get().window.decorView.visibleTexts())

        settings.get().findViewById<View>(button).performClick()

        waitUntil { settings.get().findViewById<TextView?>(R.id.action_button)?.text == update }
        backHome(intro, settings)
        assertTrue(to in intro.get().window.decorView.visibleTexts())
        waitUntil { intro.get().window.decorView.visibleTexts().containsAll(names) }
        assertEquals(inTheApp, DormerenApplication.getString(TranslationsR.string.in_the_mobile_application))
    }

    /** Back from the settings: they close and the home screen comes back. */
    private fun backHome(intro: ActivityController<IntroActivity>, settings: ActivityController<AppActivity>) {
        settings.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(settings.get().isFinishing)
        settings.pause().stop().destroy()
        intro.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the settings from the app's start, as the menu's entry does. */
    private fun openSettings(intro: Activity): Activity {
        OutsideActivityAppNav(intro, BuildConfigFeatureFlags, {}).openSettings(true)
        val intent = shadowOf(intro).nextStartedActivity
        return Robolectric.buildActivity(AppActivity::class.java, intent).setup().get()
    }

    companion object {
        val dataDir: File = Files.createTempDirectory("settings-data").toFile()

        val server: StandInServer by lazy {
            File("stubs/server-data").copyRecursively(dataDir, overwrite = true)
            StandInServer(dataDir).also { server -> StandInAreas.all.forEach { it(server) } }.start()
        }
    }
}
