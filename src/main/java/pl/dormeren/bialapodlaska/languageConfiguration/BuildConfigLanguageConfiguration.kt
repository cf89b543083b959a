/*
 * Reports which app languages this build includes, each switched on or off by a BuildConfig
 * boolean.
 */
package pl.dormeren.bialapodlaska.languageConfiguration

import pl.dormeren.bialapodlaska.BuildConfig
import pl.norririo.dormeren.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.library.kotlinUtils.languages.Language

/**
 * The languages this build was made with.
 */
object BuildConfigLanguageConfiguration : LanguageConfiguration {

    private val enabled: Map<Language, Boolean> = mapOf(
        Language.POLISH to BuildConfig.PL,
        Language.ENGLISH to BuildConfig.EN,
        Language.CZECH to BuildConfig.CS,
        Language.GERMAN to BuildConfig.DE,
        Language.FRENCH to BuildConfig.FR,
        Language.ITALIAN to BuildConfig.IT,
        Language.LITHUANIAN to BuildConfig.LT,
        Language.ROMANIAN to BuildConfig.RO,
        Language.RUSSIAN to BuildConfig.RU,
        Language.SLOVAK to BuildConfig.SK,
        Language.UKRAINIAN to BuildConfig.UK,
    )

    /**
     * Keeps the declaration order of Language, not the order of the map above.
     */
    override fun getAllEnabled(): List<Language> = Language.values().filter { isEnabled(it) }

    /**
     * A language absent from the map reads as null here and so counts as disabled.
     */
    override fun isEnabled(language: Language): Boolean = enabled[language] == true
}
