package pl.norririo.dormeren.guideCommon.multimedia

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.dormeren.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.dormeren.dormerenCommon.gallery.PhotoWithDescription
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * A media file of an item. [role] names what the item uses it for apart from its gallery (for
 * example its icon); gallery files have none.
 */
sealed class ItemMultimedia {
    abstract val id: MultimediaId
    abstract val title: String
    abstract val role: String?

    sealed class ScaledPhoto : ItemMultimedia() {

        data class Image(
            override val id: MultimediaId,
            override val title: String,
            val author: String?,
            override val role: String?
        ) : ScaledPhoto() {
            fun getWithDescription(size: ImageSize): PhotoWithDescription = PhotoWithDescription(
                Photo.Url(UrlProvider.getThumbUrl(id.rawValue, size)),
                PhotoDescription(title, author.orEmpty())
            )
        }

        /** A YouTube film; [key] is its id on YouTube. */
        data class Youtube(
            override val id: MultimediaId,
            val key: String,
            override val title: String,
            override val role: String?
        ) : ScaledPhoto()
    }

    data class Sound(
        override val id: MultimediaId,
        override val title: String,
        override val role: String?
    ) : ItemMultimedia() {
        val url: String
            get() = UrlProvider.getMultimediaUrl(id.rawValue)
    }
}

/** The media of the item's gallery. */
fun List<ItemMultimedia>.filterNoRole(): List<ItemMultimedia> = filter { it.role == null }
