package pl.norririo.dormeren.commonModel.languageConfiguration

import pl.norririo.library.kotlinUtils.languages.Language

/**
 * The languages the app can be switched to.
 */
interface LanguageConfiguration {
    fun getAllEnabled(): List<Language>
    fun isEnabled(language: Language): Boolean
}
