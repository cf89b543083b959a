/*
 * Converts any mappable item into a map POI, keeping its name and position and resolving a large
 * photo and a marker image sized by the default marker icon size.
 */
package pl.norririo.componentMainMap.features.map.mapRoute

import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.commonModel.map.MappableItem
import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize

fun MappableItem.toMapPoi(
    identifier: MapPoi.Id,
    categoryPhoto: Photo?,
    group: String,
): MapPoi {
    // The caller's category photo, which may be null, is stored as the owner marker, and the group
    // string becomes the group id.
    return MapPoi(
        id = identifier,
        name = name,
        photo = getPhoto(ImageSize.LARGE, AppConstants.noPhoto),
        markerPhoto = getMarker(ApplicationSettings.defaultMarkerIconSize),
        ownerMarker = categoryPhoto,
        position = position,
        groupId = group,
    )
}
