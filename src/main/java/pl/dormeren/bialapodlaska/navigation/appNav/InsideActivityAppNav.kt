/*
 * Routes app navigation requests to screens of one NavController hosted in the current activity,
 * overriding OutsideActivityAppNav for screens reachable inside it. Nearly every open call goes
 * through startWithDestination, which builds a fresh Bundle, lets the caller fill it with item
 * ids, category ids, titles, slugs or coordinates, and then navigates, optionally clearing the
 * whole back stack first. Home and reload restart the intro activity instead of navigating, the QR
 * action is handed to the qrClick callback, and the menu is opened by treating the context as a
 * DrawerMenuView.
 */
package pl.dormeren.bialapodlaska.navigation.appNav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.library.androidUtilsLibrary.putTitle
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.dormeren.commonModel.features.FeatureFlags
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.coretreespotbridge.extensions.putCategoryType
import pl.norririo.dormeren.coretreespotbridge.extensions.putLatLng
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putItemId
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.library.dormerenTranslationsLibrary.R as LibraryTranslationsR
import pl.norririo.dormeren.commonModel.R as DormerenTranslationsR

/**
 * The context doubles as the host: reloadApp and openMenu cast it, and titles are resolved from
 * its strings; openMenu casts directly, so a context that is not a DrawerMenuView throws
 * ClassCastException there.
 */
class InsideActivityAppNav(
    private val navController: NavController,
    private val context: Context,
    private val featureFlags: FeatureFlags,
    private val qrClick: () -> Unit,
) : OutsideActivityAppNav(context, featureFlags, qrClick) {

    /**
     * modifyBundle runs before navigate so the arguments are in place when the destination reads
     * them; the default empty lambda yields an empty bundle. With clear set, popping up to the
     * graph id inclusively removes every back stack entry, so the new screen is the only one left
     * and Back leaves the graph.
     */
    private fun startWithDestination(@IdRes dest: Int, clear: Boolean = false, modifyBundle: (Bundle) -> Unit = {}) {
        val bundle = Bundle()
        modifyBundle(bundle)

        if (clear) {
            val navOptions = NavOptions.Builder()
                .setPopUpTo(navController.graph.id, true) // Pop all back stack
                .build()
            navController.navigate(dest, bundle, navOptions)
        } else {
            navController.navigate(dest, bundle)
        }
    }

    override fun openPlaceDetail(placeId: Id) {
        startWithDestination(R.id.feature_place_detail) {
            it.putItemId(placeId.toItemId())
        }
    }

    override fun openEventDetail(eventId: Id) {
        startWithDestination(R.id.feature_event_detail) {
            it.putItemId(eventId.toItemId())
        }
    }

    override fun openArticleDetail(itemId: Id) {
        startWithDestination(R.id.feature_article_detail) {
            it.putItemId(itemId.toItemId())
        }
    }

    /**
     * When the context is an Activity, finishAffinity closes it and the activities below it in the
     * same task before the intro starts again; otherwise nothing is finished and only the intro is
     * started.
     */
    override fun reloadApp() {
        (context as? Activity)?.finishAffinity()
        context.startActivity(Intent(context, IntroActivity::class.java))
    }

    override fun openPanorama() {
        startWithDestination(R.id.feature_panorama_detail)
    }

    override fun openPlaces(clear: Boolean) {
        startWithDestination(R.id.feature_places, clear)
    }

    override fun openTrips(clear: Boolean) {
        startWithDestination(R.id.feature_trips, clear)
    }

    override fun openEvents(clear: Boolean) {
        startWithDestination(R.id.feature_events, clear)
    }

    override fun openArticles() {
        startWithDestination(R.id.feature_articles)
    }

    /**
     * Reuses the article list screen, narrowed by a fixed category id and given its own title;
     * openNews does the same with a different id and title.
     */
    override fun openAboutTheRegion(clear: Boolean) {
        startWithDestination(R.id.feature_articles, clear) {
            it.putCategoryId(48)
            it.putTitle(context.getString(LibraryTranslationsR.string.about_the_region))
        }
    }

    override fun openFavourites(type: CategoryType, clear: Boolean) {
        startWithDestination(R.id.feature_favourites, clear) {
            it.putCategoryType(type)
        }
    }

    /**
     * Home does not navigate inside the graph; it goes through reloadApp and restarts from the
     * intro activity.
     */
    override fun openHome() {
        reloadApp()
    }

    override fun openSettings(clear: Boolean) {
        startWithDestination(pl.norririo.dormeren.featureSettings.R.id.feature_settings, clear)
    }

    /**
     * The clear flag is ignored here; only the callback runs.
     */
    override fun openQr(clear: Boolean) {
        qrClick()
    }

    override fun openQuests(clear: Boolean) {
        startWithDestination(R.id.feature_quest_home, clear)
    }

    override fun openAboutApp() {
        startWithDestination(R.id.aboutAppFragment) {
            it.putSlug("app-info")
        }
    }

    override fun openAccessibilityStatement() {
        startWithDestination(R.id.accessibilityStatementFragment) {
            it.putSlug("app-accessibility")
        }
    }

    override fun openCategories(clear: Boolean) {
        startWithDestination(pl.norririo.dormeren.componentCategories.R.id.feature_categories, clear) {
            it.putCategoryType(CategoryType.PLACE)
        }
    }

    /**
     * Each destination is navigated in the order returned, so with several entries they stack up
     * and the last one ends on top; none of them clear the back stack. A null bundle leaves the
     * fresh bundle empty, otherwise its entries are copied in with putAll.
     */
    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        destinationCreator.navigate().forEach { destination ->
            startWithDestination(destination.id) { newBundle ->
                destination.bundle?.let { newBundle.putAll(it) }
            }
        }
    }

    override fun openWasteCollection(clear: Boolean) {
        startWithDestination(R.id.feature_waste_collection_intro, clear)
    }

    override fun openPublicTransport(clear: Boolean) {
        startWithDestination(R.id.feature_public_transport, clear)
    }

    override fun openAudioGuide(clear: Boolean) {
        startWithDestination(R.id.feature_audio_guide, clear)
    }

    /**
     * A null position only leaves the coordinates out of the arguments; navigation still happens.
     */
    override fun openWeather(position: LatLng?, clear: Boolean) {
        startWithDestination(R.id.feature_weather, clear) {
            if (position != null) it.putLatLng(position)
        }
    }

    override fun openOffers(clear: Boolean) {
        startWithDestination(R.id.feature_offer_list, clear)
    }

    override fun openReportProblem(clear: Boolean) {
        startWithDestination(R.id.feature_report_problem_home, clear)
    }

    override fun openPollutions(clear: Boolean) {
        startWithDestination(pl.norririo.dormeren.smog.R.id.feature_smog_list, clear)
    }

    override fun openPostcard(clear: Boolean) {
        startWithDestination(R.id.feature_postcard, clear)
    }

    override fun openNews(clear: Boolean) {
        startWithDestination(R.id.feature_articles, clear) {
            it.putCategoryId(119)
            it.putTitle(context.getString(DormerenTranslationsR.string.news))
        }
    }

    override fun openMenu() {
        (context as DrawerMenuView).openMenu()
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    /**
     * Wraps a framework Id as the ItemId that putItemId stores for the place, event and article
     * detail screens.
     */
    private fun Id.toItemId(): ItemId = ItemId.fromId(this)
}
