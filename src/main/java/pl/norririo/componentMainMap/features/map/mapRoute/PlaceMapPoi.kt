/*
 * Turns a guide place into a map marker whose images come from the place's photo and category ids.
 */
package pl.norririo.componentMainMap.features.map.mapRoute

import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.dormeren.guideCommon.place.Place
import pl.norririo.library.presentationUtils.photo.Photo

/** The marker of a place with a position: its photo and its main category's marker. */
fun Place.toMapPoi(group: String): MapPoi? {
    // A place with no position gives no marker; the trip loader drops such places through
    // mapNotNull.
    val position = position ?: return null
    // A missing photo or category id falls back to AppConstants.noPhoto, and group serves as both
    // the id's kind and the cluster group.
    return MapPoi(
        id = MapPoi.Id(group, id.rawValue),
        name = name,
        photo = photoId?.let { Photo.Url(UrlProvider.getThumbUrl(it, ImageSize.LARGE)) } ?: AppConstants.noPhoto,
        markerPhoto = categoryId?.let { Photo.Url(UrlProvider.getCategoryMarkerUrl(it, ImageSize.SMALL)) } ?: AppConstants.noPhoto,
        ownerMarker = null,
        position = position,
        groupId = group,
    )
}
