package pl.norririo.dormeren.application_public_transport.screenImplementation.map.utils

import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.latLngAlt.LatLng

/** A stop on the map: the chosen one is active; the first and last of a direction are marked. */
class BusStopMarker(
    val busStop: BusStop,
    val isActive: Boolean,
    val isStart: Boolean = false,
    val isEnd: Boolean = false
) : LatLng by busStop.position
