package pl.norririo.library.photoUtilsLibrary

import androidx.annotation.DrawableRes
import pl.norririo.library.presentationUtils.photo.Photo

fun Photo.Resource.Companion.from(@DrawableRes id: Int): Photo.Resource = Photo.Resource(id)

fun Photo.File.Companion.from(file: java.io.File): Photo.File = Photo.File(file.absolutePath)

/**
 * The file, or null when it is no longer there.
 */
fun Photo.File.getFile(): java.io.File? = java.io.File(path).takeIf { it.exists() }

/**
 * Whether the photo points at something: a resource id, a non-blank address or a path.
 */
fun Photo.isValid(): Boolean = when (this) {
    is Photo.Resource -> id != 0
    is Photo.Url -> url.isNotBlank()
    is Photo.File -> path.isNotBlank()
}
