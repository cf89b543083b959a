/*
 * Pairs a photo with the title and description the gallery shows beneath it.
 */
package pl.norririo.dormeren.dormerenCommon.gallery

import pl.norririo.dormeren.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.library.presentationUtils.photo.Photo

data class PhotoWithDescription(val photo: Photo, val description: PhotoDescription)
