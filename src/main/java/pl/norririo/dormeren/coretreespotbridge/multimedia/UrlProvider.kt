package pl.norririo.dormeren.coretreespotbridge.multimedia

import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication

/** Addresses of the media files on the guide server. */
object UrlProvider {

    /** The file of the multimedia [id] (photo, audio). */
    fun getMultimediaUrl(id: Int): String = "${DormerenApplication.baseUrl}media/get/$id"

    /** The photo [id] scaled to [size]. */
    fun getThumbUrl(id: Int, size: ImageSize): String = "${DormerenApplication.baseUrl}media/thumb/$id?size=${size.serverName}"

    /** The map marker of the category [id]. */
    fun getCategoryMarkerUrl(id: Int, size: ImageSize): String =
        "${DormerenApplication.baseUrl}media/marker/$id?size=${size.serverName}"
}
