package pl.norririo.library.kotlinUtils.languages

/**
 * The languages an app can be set to, with their ISO 639-1 codes.
 */
enum class Language(val languageCode: String) {
    POLISH("pl"),
    ENGLISH("en"),
    CZECH("cs"),
    GERMAN("de"),
    FRENCH("fr"),
    ITALIAN("it"),
    LITHUANIAN("lt"),
    ROMANIAN("ro"),
    RUSSIAN("ru"),
    SLOVAK("sk"),
    UKRAINIAN("uk"),
}
