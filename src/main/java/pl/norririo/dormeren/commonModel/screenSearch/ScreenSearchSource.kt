/*
 * Offers the app's main screens as search results. The search library asks this source for
 * matches, and it filters a fixed list of screens by their names in the app's current language.
 * Each Screen pairs a name resource and an icon with an action on AppNavigation. A
 * ScreenSearchResult carries its Screen, so choosing it can call that action. The Factory gives
 * the library a new source on each create call.
 */
package pl.norririo.dormeren.commonModel.screenSearch

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import pl.norririo.dormeren.commonModel.R as commonModelR
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.dormerenTranslationsLibrary.R
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.ResultText
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.translationsLibrary.R as translationsR

/**
 * Finds the app's screens whose name contains the query.
 */
class ScreenSearchSource : SearchSource {

    /**
     * The order here is the order in which matches are returned.
     */
    private val screens = listOf(
        Screen(R.string.about_the_region, commonModelR.drawable.ic_about) { it.openAboutTheRegion() },
        Screen(R.string.places, commonModelR.drawable.ic_places) { it.openPlaces() },
        Screen(R.string.routes, commonModelR.drawable.ic_trips) { it.openTrips() },
        Screen(R.string.events, commonModelR.drawable.ic_events) { it.openEvents() },
        Screen(commonModelR.string.news, commonModelR.drawable.ic_news) { it.openNews() },
        Screen(translationsR.string.favourite, commonModelR.drawable.ic_favourites) { it.openFavourites() },
        Screen(R.string.public_transport, commonModelR.drawable.ic_public_transport) { it.openPublicTransport() },
        Screen(R.string.report_the_problem, commonModelR.drawable.ic_report_problem) { it.openReportProblem() },
        Screen(commonModelR.string.air_quality, commonModelR.drawable.ic_pollution) { it.openPollutions() },
        Screen(R.string.settings, commonModelR.drawable.ic_settings) { it.openSettings() },
    )

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // A query of only spaces gives no results rather than matching every name.
        if (clause.isBlank()) return emptyList()
        // The names the user reads: in the app's language, not the device's.
        val configuration = Configuration(DormerenApplication.application.resources.configuration)
            .apply { setLocale(LanguageManager.currentLocale) }
        // A separate context built from the copied configuration, so getString resolves in the
        // app's locale while the application's own resources keep their configuration.
        val texts = DormerenApplication.application.createConfigurationContext(configuration)
        // Matching is case-insensitive on the trimmed clause: "PLAC " matches "Places" when the
        // app is in English.
        return screens
            .filter { texts.getString(it.name).contains(clause.trim(), ignoreCase = true) }
            .map { ScreenSearchResult(it) }
    }

    /**
     * Each call builds a new source; the only thing a source holds is its fixed screen list.
     */
    class Factory : SearchSource.Factory {
        override fun create(): SearchSource = ScreenSearchSource()
    }

    /**
     * The action takes the navigation as an argument, so a Screen holds no reference to it and the
     * caller provides it when the result is chosen.
     */
    class Screen(
        @StringRes val name: Int,
        @DrawableRes val icon: Int,
        val open: (AppNavigation) -> Unit
    )
}

/**
 * A screen of the app found by [ScreenSearchSource]; choosing it opens the screen.
 */
class ScreenSearchResult(val screen: ScreenSearchSource.Screen) : SearchResult() {
    /**
     * Kept as a resource id rather than the string matched in query.
     */
    override val text: ResultText = ResultText.Resource(screen.name)
    override val description: ResultText? = null
    override val icon: Photo = Photo.Resource.from(screen.icon)
}
