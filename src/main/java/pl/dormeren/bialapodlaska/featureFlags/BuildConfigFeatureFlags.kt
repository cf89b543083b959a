/*
 * Supplies the feature switches and home screen settings from BuildConfig fields, so each value is
 * fixed when the app is built.
 */
package pl.dormeren.bialapodlaska.featureFlags

import pl.dormeren.bialapodlaska.BuildConfig
import pl.norririo.dormeren.commonModel.features.FeatureFlags
import pl.norririo.dormeren.commonModel.features.HomePageContent
import pl.norririo.dormeren.commonModel.features.ShortcutsLayout

/**
 * The feature switches this build was made with.
 */
object BuildConfigFeatureFlags : FeatureFlags {
    override val placesEnabled: Boolean = BuildConfig.Places
    override val tripsEnabled: Boolean = BuildConfig.Trips
    override val eventsEnabled: Boolean = BuildConfig.Events
    override val articlesEnabled: Boolean = BuildConfig.Articles
    override val favouritesEnabled: Boolean = BuildConfig.Favourites
    override val publicTransportEnabled: Boolean = BuildConfig.PublicTransport
    override val reportProblemEnabled: Boolean = BuildConfig.ReportProblem
    override val saveTripsEnabled: Boolean = BuildConfig.SavedTrips
    override val audioguideEnabled: Boolean = BuildConfig.Audioguide
    override val shortcutsLayout: ShortcutsLayout = ShortcutsLayout.fromName(BuildConfig.HomeShortcutsLayout)
    /**
     * The comma-separated file list is split and trimmed, so "a.jpg, b.jpg" gives a.jpg and b.jpg.
     * Only an exact, case-sensitive "panorama" type picks Panorama with the first file, dropping
     * the rest; any other type gives Images with the whole list. split always returns at least one
     * entry, so first() cannot throw.
     */
    override val homePageContent: HomePageContent = BuildConfig.HomeContentFiles
        .split(",")
        .map { it.trim() }
        .let { files ->
            if (BuildConfig.HomeContentType == "panorama") HomePageContent.Panorama(files.first())
            else HomePageContent.Images(files)
        }
}
