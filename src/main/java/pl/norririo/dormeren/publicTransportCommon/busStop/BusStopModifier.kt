package pl.norririo.dormeren.publicTransportCommon.busStop

import pl.norririo.library.latLngAlt.LatLngAlt

/** A change of the stop list: a name filter or an order. */
sealed class BusStopModifier {

    class Name(val text: String) : BusStopModifier()

    sealed class Sort : BusStopModifier() {

        class Name(val isAscending: Boolean) : Sort()

        class UserLocation(val location: LatLngAlt) : Sort()
    }
}
