package pl.norririo.dormeren.commonModel.map

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo

/** Anything the map can show as a marker: its name, position, photo and marker icon. */
interface MappableItem {

    val name: String

    val position: LatLng

    fun getPhoto(size: ImageSize, noPhoto: Photo): Photo

    fun getMarker(size: ImageSize): Photo
}
