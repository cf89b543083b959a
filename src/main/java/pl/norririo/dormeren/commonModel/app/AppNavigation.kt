/*
 * Declares one method for each screen the app opens, so callers open screens without knowing how
 * they are shown. Section screens take an optional clear flag that defaults to false. Detail
 * screens take the item's id, and the bus screens take stop and direction ids, several of them
 * nullable.
 */
package pl.norririo.dormeren.commonModel.app

import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.multimedia.MultimediaId
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import routing.core.type.RouteType

/**
 * Opens the app's screens. With clear, the screen replaces the ones opened before it.
 */
interface AppNavigation {

    /**
     * These first ones, from reloadApp to openPanorama, take no clear flag.
     */
    fun reloadApp()

    fun openHome()

    fun openMenu()

    fun openAboutApp()

    fun openPolicyPrivacy()

    fun openAccessibilityStatement()

    fun openPanorama()

    fun openArticles()

    fun openNews(clear: Boolean = false)

    fun openPostcard(clear: Boolean = false)

    fun openPollutions(clear: Boolean = false)

    fun openPlaces(clear: Boolean = false)

    fun openCategories(clear: Boolean = false)

    fun openTrips(clear: Boolean = false)

    fun openEvents(clear: Boolean = false)

    fun openAboutTheRegion(clear: Boolean = false)

    fun openSettings(clear: Boolean = false)

    fun openQr(clear: Boolean = false)

    fun openQuests(clear: Boolean = false)

    fun openWasteCollection(clear: Boolean = false)

    fun openPublicTransport(clear: Boolean = false)

    /** The timetable of a stop in a direction. */
    fun openBusStopDetail(busStopId: BusStopId, busDirectionId: BusDirectionId?)

    /** The timetable of a stop in the direction of [busDirectionGroup]. */
    fun openBusDirectionGroup(busStopId: BusStopId?, busDirectionGroup: BusDirectionGroup)

    /** The stops of a direction and its route on the map. */
    fun openBusDirectionMap(busDirectionId: BusDirectionId?)

    /** A stop on the map. */
    fun openBusStopOnMap(busStop: BusStop)

    /** The stops of a direction on the map, with the stop marked. */
    fun openBusStopMap(busStopId: BusStopId?, busDirectionId: BusDirectionId?)

    fun openAudioGuide(clear: Boolean = false)

    fun openOffers(clear: Boolean = false)

    fun openReportProblem(clear: Boolean = false)

    fun openSavedTrips(clear: Boolean = false)

    /**
     * Detail screens open by Id; an old photo opens by its MultimediaId and a saved trip by its
     * uuid string.
     */
    fun openPlaceDetail(placeId: Id)

    fun openEventDetail(eventId: Id)

    fun openTripDetail(tripId: Id)

    fun openArticleDetail(itemId: Id)

    fun openQuestDetail(questId: Id)

    fun openOldPhoto(oldPhotoId: MultimediaId)

    fun openSavedTripDetail(uuid: String)

    /**
     * Favourites open on places unless another CategoryType is passed.
     */
    fun openFavourites(type: CategoryType = CategoryType.PLACE, clear: Boolean = false)

    /**
     * position defaults to null, so the weather screen is then opened without one.
     */
    fun openWeather(position: LatLng? = null, clear: Boolean = false)

    fun openMap()

    /**
     * The overload with a CumulativeMapPolicy; openNavigation defaults to false.
     */
    fun openMap(policy: CumulativeMapPolicy, openNavigation: Boolean = false)

    /**
     * Route finding comes in two overloads: this one is given the RouteType, and the one below
     * only the specification.
     */
    fun findRouteFor(navigationType: RouteType, specification: FindRouteSpecification)

    fun findRouteFor(specification: FindRouteSpecification)

    /**
     * Opens a destination given by a DestinationCreator instead of through a named method.
     */
    fun navigateWithCreator(destinationCreator: DestinationCreator)
}
