package pl.norririo.mapEngine.marker

import pl.norririo.library.latLngAlt.LatLng

/**
 * A marker on the map. [tag] carries what the marker shows (a cluster item or a cluster).
 */
class Marker(
    position: LatLng,
    iconHeight: Int
) {
    var position: LatLng = position
        internal set
    var iconHeight: Int = iconHeight
        internal set
    var tag: Any? = null
}
