package pl.dormeren.bialapodlaska.settings

import android.app.Activity
import android.widget.CompoundButton
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.dormeren.bialapodlaska.BialaPodlaskaApplication
import pl.dormeren.bialapodlaska.featureFlags.BuildConfigFeatureFlags
import pl.dormeren.bialapodlaska.guide.startApp
import pl.dormeren.bialapodlaska.guide.waitUntil
import pl.dormeren.bialapodlaska.navigation.AppActivity
import pl.dormeren.bialapodlaska.navigation.appNav.OutsideActivityAppNav
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.dormeren.featureSettings.R
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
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
        stopKoin()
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
    fun `a language button switches the texts`() {
        val settings = openSettings(startApp())
        val polish = settings.getString(R.string.settings_update_database)

        settings.findViewById<android.view.View>(R.id.language_en).performClick()

        waitUntil {
            settings.findViewById<TextView?>(R.id.action_button)?.text == "Update"
        }
        assertTrue(polish != "Update")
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
