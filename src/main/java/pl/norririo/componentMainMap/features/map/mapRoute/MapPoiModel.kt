package pl.norririo.componentMainMap.features.map.mapRoute

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.mapEngine.clustering.ClusterItem

/**
 * A marker of the map: an item with its photo and its category's marker. Markers of one
 * [groupId] are clustered together; items with the same marker share its icon.
 */
data class MapPoi(
    val id: Id,
    val name: String,
    val photo: Photo,
    val markerPhoto: Photo,
    val ownerMarker: Photo?,
    val position: LatLng,
    val groupId: String,
) : ClusterItem {

    /** The item the marker shows, by its kind ([group]) and id. */
    data class Id(val group: String, val rawValue: Int)

    override val latitude: Double get() = position.latitude
    override val longitude: Double get() = position.longitude
    override val iconCacheKey: String get() = markerPhoto.toString()
}
