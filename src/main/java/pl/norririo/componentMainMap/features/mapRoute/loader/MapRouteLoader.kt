package pl.norririo.componentMainMap.features.mapRoute.loader

import java.io.Serializable
import pl.norririo.componentMainMap.features.mapRoute.MapRouteResult
import pl.norririo.dormeren.guideCommon.place.repository.PlaceRepository
import pl.norririo.dormeren.guideCommon.trip.repository.TripRepository
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider

/** Loads the route the map shows; travels to the map in its entry point. */
abstract class MapRouteLoader : Serializable {
    abstract suspend fun load(sources: MapRouteSources): MapRouteResult
}

/** Where loaders take their data from; [userLocation] is the user's last known position. */
class MapRouteSources(
    val placeRepository: PlaceRepository,
    val tripRepository: TripRepository,
    val trailNetworkProvider: TrailNetworkProvider,
    val userLocation: LatLng?
)
