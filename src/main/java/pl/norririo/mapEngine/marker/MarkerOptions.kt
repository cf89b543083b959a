/*
 * Position and icon of one marker; the icon's bottom stands on the position by default.
 */
package pl.norririo.mapEngine.marker

import pl.norririo.library.latLngAlt.LatLng

class MarkerOptions<T>(
    val latLng: LatLng,
    val icon: T,
    val iconAnchorType: AnchorType = AnchorType.BOTTOM
)
