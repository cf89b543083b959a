/*
 * A name and position pair handed to addOnMapLayerPoiClickListener callbacks; LatLngSerializer
 * serializes the position.
 */
package pl.norririo.mapEngine.layer

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer

@Serializable
data class MapLayerPoi(
    val name: String,
    @Serializable(with = LatLngSerializer::class)
    val position: LatLng
)
