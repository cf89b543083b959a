/*
 * Keeps the language code in private shared preferences and resolves the current locale from it.
 * The constructor stores the default code only when none is stored yet, so the first stored
 * default stays. currentLocale reads the user's code, then the stored default, then
 * DormerenApplication.defaultLanguage.
 */
package pl.norririo.framework.core_database.language

import android.content.Context
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import java.util.Locale

/**
 * The language of the app's texts: the one the user picked, kept across starts, else
 * [defaultLanguageCode] (the application's default language).
 */
class LanguageManager(defaultLanguageCode: String) {

    init {
        if (!preferences.contains(DEFAULT_LANGUAGE)) preferences.edit().putString(DEFAULT_LANGUAGE, defaultLanguageCode).apply()
    }

    fun setLanguage(code: String) {
        // apply writes to disk later, but currentLocale already reads the new code from memory.
        preferences.edit().putString(LANGUAGE, code).apply()
    }

    companion object {
        private const val LANGUAGE = "language"
        private const val DEFAULT_LANGUAGE = "default_language"

        /**
         * The getter runs on each access, so DormerenApplication.application must be set before
         * any use.
         */
        private val preferences
            get() = DormerenApplication.application.getSharedPreferences("language_preferences", Context.MODE_PRIVATE)

        val currentLocale: Locale
            get() = Locale(
                preferences.getString(LANGUAGE, null)
                    ?: preferences.getString(DEFAULT_LANGUAGE, null)
                    ?: DormerenApplication.defaultLanguage
            )
    }
}
