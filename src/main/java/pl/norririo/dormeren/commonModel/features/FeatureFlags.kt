/*
 * Read-only switches for which sections the app offers, plus the home screen's shortcut layout and
 * background content; implementations decide where the values come from.
 */
package pl.norririo.dormeren.commonModel.features

/**
 * Switches the app's features on and off.
 */
interface FeatureFlags {
    val placesEnabled: Boolean
    val tripsEnabled: Boolean
    val eventsEnabled: Boolean
    val articlesEnabled: Boolean
    val favouritesEnabled: Boolean
    val publicTransportEnabled: Boolean
    val reportProblemEnabled: Boolean
    val saveTripsEnabled: Boolean
    val audioguideEnabled: Boolean
    val shortcutsLayout: ShortcutsLayout
    val homePageContent: HomePageContent
}
