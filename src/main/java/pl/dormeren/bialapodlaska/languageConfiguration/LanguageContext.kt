package pl.dormeren.bialapodlaska.languageConfiguration

import android.content.Context
import android.content.res.Configuration
import pl.norririo.framework.core_database.language.LanguageManager

/**
 * This context with the resources of the app's language (the one the user chose, else the default
 * one), for an activity's attachBaseContext.
 */
fun Context.withAppLanguage(): Context {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(LanguageManager.currentLocale)
    return createConfigurationContext(configuration)
}
