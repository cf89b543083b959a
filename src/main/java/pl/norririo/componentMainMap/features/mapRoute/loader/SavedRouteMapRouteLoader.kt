package pl.norririo.componentMainMap.features.mapRoute.loader

import pl.norririo.componentMainMap.features.mapRoute.MapRouteResult

/**
 * A route the user saved, by its [uuid]. Saved routes are kept by the saved-trips repository,
 * which the app does not have yet, so none is found.
 */
class SavedRouteMapRouteLoader(private val uuid: String) : MapRouteLoader() {

    override suspend fun load(sources: MapRouteSources): MapRouteResult =
        MapRouteResult.Failed(MapRouteResult.Reason.NOT_FOUND)
}
