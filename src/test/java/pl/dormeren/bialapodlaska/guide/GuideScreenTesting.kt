package pl.dormeren.bialapodlaska.guide

import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.dormeren.bialapodlaska.featureFlags.BuildConfigFeatureFlags
import pl.dormeren.bialapodlaska.navigation.AppActivity
import pl.dormeren.bialapodlaska.navigation.appNav.OutsideActivityAppNav
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager

/** Starts the app (its startup provider first, as Android orders them) and waits for the guide data. */
fun startApp(): Activity {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "pl.dormeren.bialapodlaska.androidx-startup")
    // Notifications are allowed, so home asks nothing.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
    waitUntil { DormerenDatabaseManager.updateTime != null }
    return intro
}

/** Starts the app, waits for the guide data, and opens in AppActivity what [navigate] asks for. */
fun open(navigate: AppNavigation.() -> Unit): Activity {
    val intro = startApp()
    OutsideActivityAppNav(intro, BuildConfigFeatureFlags, {}).navigate()
    val intent = shadowOf(intro).nextStartedActivity
    assertEquals(AppActivity::class.java.name, intent.component?.className)
    return Robolectric.buildActivity(AppActivity::class.java, intent).setup().get()
}

/** Runs the main looper, letting background work finish, until [done] or 20 s have passed. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("Timed out")
}
