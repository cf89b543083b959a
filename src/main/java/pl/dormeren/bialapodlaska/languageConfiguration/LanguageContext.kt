package pl.dormeren.bialapodlaska.languageConfiguration

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import pl.norririo.framework.core_database.language.LanguageManager
import java.util.Locale
import java.util.WeakHashMap

/**
 * This context with the resources of the app's language (the one the user chose, else the default
 * one), for an activity's attachBaseContext.
 */
fun Context.withAppLanguage(): Context {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(LanguageManager.currentLocale)
    val languageResources = createConfigurationContext(configuration).resources
    // Only the resources change; the system services (location, network) stay this context's.
    return object : ContextWrapper(this) {
        override fun getResources(): Resources = languageResources
    }
}

/**
 * Makes an activity again when it comes back after the app's language changed (the screens below
 * Settings, for one), so that it reads the new language.
 */
object FollowAppLanguage : Application.ActivityLifecycleCallbacks {
    private val languages = WeakHashMap<Activity, Locale>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        languages[activity] = LanguageManager.currentLocale
    }

    override fun onActivityResumed(activity: Activity) {
        if (languages[activity] != LanguageManager.currentLocale) activity.recreate()
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
