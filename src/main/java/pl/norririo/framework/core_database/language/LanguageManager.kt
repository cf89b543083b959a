package pl.norririo.framework.core_database.language

import java.util.Locale

/** The language of the app's texts, [defaultLanguageCode] until the user picks another. */
class LanguageManager(defaultLanguageCode: String) {

    init {
        if (chosenLocale == null) chosenLocale = Locale(defaultLanguageCode)
    }

    fun setLanguage(code: String) {
        chosenLocale = Locale(code)
    }

    companion object {
        private var chosenLocale: Locale? = null

        val currentLocale: Locale
            get() = chosenLocale ?: Locale.getDefault()
    }
}
