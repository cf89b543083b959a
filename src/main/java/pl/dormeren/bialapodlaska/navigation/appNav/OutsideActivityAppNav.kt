/*
 * Implements app navigation for code that runs outside the main AppActivity, by turning each
 * request into a fresh activity launch from the held context. Most requests go through
 * startWithDestination, which builds a Bundle, lets the caller add arguments, stamps a navigation
 * destination id and starts AppActivity with it. Map requests instead start MainMapFeatureActivity
 * with a bundle built by one of the MainMapFeatureEntryPoint variants, and public transport map
 * requests start PublicTransportMapActivity through startPublicTransportMap. Some requests launch
 * nothing here: the menu is opened on the context itself and QR runs the supplied callback.
 */
package pl.dormeren.bialapodlaska.navigation.appNav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.SavedRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.DormerenTripMapRouteLoader
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.library.androidUtilsLibrary.putTitle
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.features.FeatureFlags
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.coretreespotbridge.extensions.putCategoryType
import pl.norririo.dormeren.coretreespotbridge.extensions.putLatLng
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putItemId
import pl.norririo.dormeren.guideCommon.multimedia.MultimediaId
import pl.norririo.dormeren.guideCommon.multimedia.putMultimediaId
import pl.norririo.dormeren.application_public_transport.screenImplementation.map.PublicTransportMapActivity
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.putBusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.putBusStopId
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.navigation.AppActivity
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.dormeren.bialapodlaska.navigation.putNavigationDestination
import pl.dormeren.bialapodlaska.ui.guide.mainMap.MainMapFeatureActivity
import pl.dormeren.bialapodlaska.ui.guide.mainMap.MainMapFeatureEntryPoint

import routing.core.type.RouteType

/**
 * The context is shared by every method; openMenu also requires it to be a DrawerMenuView, and
 * reloadApp only closes the task when it is an Activity.
 */
open class OutsideActivityAppNav(
    private val context: Context,
    private val featureFlags: FeatureFlags,
    private val qrClick: () -> Unit
) : AppNavigation {

    /**
     * Builds the extras for an AppActivity launch, with dest telling AppActivity which screen to
     * show; modifyBundle defaults to a no-op, so destinations without arguments pass only dest.
     */
    private fun startWithDestination(dest: Int, modifyBundle: (Bundle) -> Unit = {}) {
        val bundle = Bundle()

        // Caller arguments go in first and the destination is written after them, so a caller key
        // that collides with the destination key is replaced by dest rather than changing where
        // AppActivity lands.
        modifyBundle(bundle)

        bundle.putNavigationDestination(dest)

        val intent = Intent(context, AppActivity::class.java)
            .putExtras(bundle)

        // Uses the shared default animation, unlike the MainMapFeatureActivity launches further
        // down, which call plain startActivity.
        context.startWithDefaultAnimation(intent)
    }

    /**
     * Restarts the app from IntroActivity; when the context is not an Activity there is no task to
     * finish, so the intro screen is simply started on top.
     */
    override fun reloadApp() {
        (context as? Activity)?.finishAffinity()
        context.startActivity(Intent(context, IntroActivity::class.java))
    }

    override fun openAboutApp() {
        startWithDestination(R.id.aboutAppFragment) {
            it.putSlug("app-info")
        }
    }

    /**
     * News and openAboutTheRegion both open the same articles destination and differ only in the
     * category id and the translated title placed in the bundle.
     */
    override fun openNews(clear: Boolean) {
        startWithDestination(R.id.feature_articles) {
            it.putCategoryId(119)
            it.putTitle(context.getString(pl.norririo.dormeren.commonModel.R.string.news))
        }
    }

    override fun openPostcard(clear: Boolean) {
        startWithDestination(R.id.feature_postcard)
    }

    override fun openPollutions(clear: Boolean) {
        startWithDestination(pl.norririo.dormeren.smog.R.id.feature_smog_list)
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    override fun openAccessibilityStatement() {
        startWithDestination(R.id.accessibilityStatementFragment) {
            it.putSlug("app-accessibility")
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

    /**
     * Trip details are shown on the main map, not in AppActivity: the trip id is converted to an
     * ItemId for the route loader, and the camera is told not to animate.
     */
    override fun openTripDetail(tripId: Id) {
        context.startActivity(
            Intent(
                context,
                MainMapFeatureActivity::class.java
            ).putExtras(
                MainMapFeatureEntryPoint.WithMapRouteLoader(
                    mapRouteLoader = DormerenTripMapRouteLoader(tripId.toItemId()),
                    cumulativeMapAnimatePolicy = CumulativeMapAnimatePolicy.None
                ).getBundle()
            )
        )
    }

    /**
     * Unlike openArticles, which passes no arguments, this puts the converted item id so the
     * destination opens one article.
     */
    override fun openArticleDetail(itemId: Id) {
        startWithDestination(R.id.feature_article_detail) {
            it.putItemId(itemId.toItemId())
        }
    }

    override fun openPanorama() {
        startWithDestination(R.id.feature_panorama_detail)
    }

    override fun openPlaces(clear: Boolean) {
        startWithDestination(R.id.feature_places)
    }

    override fun openCategories(clear: Boolean) {
        startWithDestination(pl.norririo.dormeren.componentCategories.R.id.feature_categories) {
            it.putCategoryType(CategoryType.PLACE)
        }
    }

    override fun openTrips(clear: Boolean) {
        startWithDestination(R.id.feature_trips)
    }

    override fun openEvents(clear: Boolean) {
        startWithDestination(R.id.feature_events)
    }

    override fun openArticles() {
        startWithDestination(R.id.feature_articles)
    }

    /**
     * Same articles destination as openNews, filtered by its own category id and titled with the
     * about-the-region string.
     */
    override fun openAboutTheRegion(clear: Boolean) {
        startWithDestination(R.id.feature_articles) {
            it.putCategoryId(48)
            it.putTitle(context.getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.about_the_region))
        }
    }

    override fun openOldPhoto(oldPhotoId: MultimediaId) {
        startWithDestination(pl.norririo.dormeren.featureOldPhoto.R.id.feature_old_photo) {
            it.putMultimediaId(oldPhotoId)
        }
    }

    /**
     * Unchecked cast: a context that does not implement DrawerMenuView throws ClassCastException
     * here instead of opening anything.
     */
    override fun openMenu() {
        (context as DrawerMenuView).openMenu()
    }

    override fun openFavourites(type: CategoryType, clear: Boolean) {
        startWithDestination(R.id.feature_favourites) {
            it.putCategoryType(type)
        }
    }

    /**
     * Home has no destination of its own; it goes through the full reload, so the current task is
     * finished when the context is an Activity.
     */
    override fun openHome() {
        reloadApp()
    }

    override fun openSettings(clear: Boolean) {
        startWithDestination(pl.norririo.dormeren.featureSettings.R.id.feature_settings)
    }

    /**
     * Only the callback passed to the constructor runs; no activity is started.
     */
    override fun openQr(clear: Boolean) {
        qrClick()
    }

    /**
     * Builds the default policy from context.dip(20) and delegates to the overload below;
     * openNavigation is omitted, so the default declared on AppNavigation applies.
     */
    override fun openMap() {
        openMap(CumulativeMapPolicy.createDefault(context.dip(20)))
    }

    /**
     * The whole policy travels in the bundle produced by WithPolicy, and openNavigation is handed
     * to getBundle rather than to the intent.
     */
    override fun openMap(policy: CumulativeMapPolicy, openNavigation: Boolean) {
        context.startActivity(
            Intent(
                context,
                MainMapFeatureActivity::class.java
            ).putExtras(
                MainMapFeatureEntryPoint.WithPolicy(
                    cumulativeMapPolicy = policy
                ).getBundle(
                    openNavigation = openNavigation
                )
            )
        )
    }

    override fun openQuests(clear: Boolean) {
        startWithDestination(R.id.feature_quest_home)
    }

    override fun openQuestDetail(questId: Id) {
        startWithDestination(R.id.quest_detail_feature) {
            it.putItemId(questId.toItemId())
        }
    }

    /**
     * All item-based destinations in this class use this conversion, so the id type they read from
     * the bundle stays consistent.
     */
    private fun Id.toItemId(): ItemId {
        return ItemId.fromId(this)
    }

    /**
     * Each destination produced by the creator gets its own AppActivity launch, in list order; an
     * empty list launches nothing and a destination with a null bundle carries only its id.
     */
    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        val destinations = destinationCreator.navigate()
        destinations.forEach { destination ->
            startWithDestination(destination.id) { newBundle ->
                destination.bundle?.let(newBundle::putAll)
            }
        }
    }

    override fun openWasteCollection(clear: Boolean) {
        startWithDestination(R.id.feature_waste_collection_intro)
    }

    override fun openPublicTransport(clear: Boolean) {
        startWithDestination(R.id.feature_public_transport)
    }

    /**
     * The stop is required and the direction is optional; with a null direction the timetable gets
     * only the stop id.
     */
    override fun openBusStopDetail(busStopId: BusStopId, busDirectionId: BusDirectionId?) {
        startWithDestination(pl.norririo.dormeren.framework_public_transport.R.id.feature_timetable) {
            it.putBusStopId(busStopId)
            busDirectionId?.let(it::putBusDirectionId)
        }
    }

    /** The group's first direction: a group holds the directions of one line at the stop. */
    override fun openBusDirectionGroup(busStopId: BusStopId?, busDirectionGroup: BusDirectionGroup) {
        // A null stop is allowed, and an empty group adds no direction, so the timetable may start
        // with neither key set.
        startWithDestination(pl.norririo.dormeren.framework_public_transport.R.id.feature_timetable) {
            busStopId?.let(it::putBusStopId)
            busDirectionGroup.busDirections.firstOrNull()?.id?.let(it::putBusDirectionId)
        }
    }

    /**
     * A null direction starts the transport map with an empty bundle.
     */
    override fun openBusDirectionMap(busDirectionId: BusDirectionId?) {
        startPublicTransportMap { busDirectionId?.let(it::putBusDirectionId) }
    }

    override fun openBusStopOnMap(busStop: BusStop) {
        startPublicTransportMap { it.putBusStopId(busStop.id) }
    }

    override fun openBusStopMap(busStopId: BusStopId?, busDirectionId: BusDirectionId?) {
        startPublicTransportMap {
            busStopId?.let(it::putBusStopId)
            busDirectionId?.let(it::putBusDirectionId)
        }
    }

    /**
     * Bypasses AppActivity and its destination id: the map activity reads the stop and direction
     * keys directly; also returns the bundle after the caller has filled it, so it can be passed
     * straight to putExtras.
     */
    private fun startPublicTransportMap(modifyBundle: (Bundle) -> Unit) {
        context.startWithDefaultAnimation(
            Intent(context, PublicTransportMapActivity::class.java).putExtras(Bundle().also(modifyBundle))
        )
    }

    override fun openAudioGuide(clear: Boolean) {
        startWithDestination(R.id.feature_audio_guide)
    }

    /**
     * A null position adds no coordinates, leaving the weather screen to its own default location.
     */
    override fun openWeather(position: LatLng?, clear: Boolean) {
        startWithDestination(R.id.feature_weather) {
            position?.let(it::putLatLng)
        }
    }

    override fun openOffers(clear: Boolean) {
        startWithDestination(R.id.feature_offer_list)
    }

    override fun openReportProblem(clear: Boolean) {
        startWithDestination(R.id.feature_report_problem_home)
    }

    /**
     * Route search with an explicit route type: the loader gets the type, the specification and
     * whether saving trips is enabled by the feature flags, so the map can find the route itself.
     */
    override fun findRouteFor(
        navigationType: RouteType,
        specification: FindRouteSpecification
    ) {
        context.startActivity(
            Intent(
                context,
                MainMapFeatureActivity::class.java
            ).putExtras(
                MainMapFeatureEntryPoint.WithMapRouteLoader(
                    mapRouteLoader = FindRouteMapRouteLoader(
                        routeType = navigationType,
                        findRouteSpecification = specification,
                        saveTripsFeatureEnabled = featureFlags.saveTripsEnabled,
                    )
                ).getBundle()
            )
        )
    }

    /**
     * Without a route type the specification is passed as plain navigation points, and no route
     * loader or feature flag is involved.
     */
    override fun findRouteFor(specification: FindRouteSpecification) {
        context.startActivity(
            Intent(
                context,
                MainMapFeatureActivity::class.java
            ).putExtras(
                MainMapFeatureEntryPoint.WithNavigationPoints(
                    navigationPoints = specification
                ).getBundle()
            )
        )
    }

    override fun openSavedTrips(clear: Boolean) {
        startWithDestination(R.id.feature_saved_trips)
    }

    /**
     * Saved trips are identified by a string uuid rather than an Id, and, as with openTripDetail,
     * the map opens without the cumulative animation.
     */
    override fun openSavedTripDetail(uuid: String) {
        context.startActivity(
            Intent(
                context,
                MainMapFeatureActivity::class.java
            ).putExtras(
                MainMapFeatureEntryPoint.WithMapRouteLoader(
                    mapRouteLoader = SavedRouteMapRouteLoader(uuid),
                    cumulativeMapAnimatePolicy = CumulativeMapAnimatePolicy.None
                ).getBundle()
            )
        )
    }
}
