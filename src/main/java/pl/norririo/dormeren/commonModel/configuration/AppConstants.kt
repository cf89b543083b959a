package pl.norririo.dormeren.commonModel.configuration

import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.dormeren.commonModel.R
import routing.core.type.RouteType

object AppConstants {
    const val ABOUT_THE_REGION_ID = 48
    const val NEWS_CATEGORY_ID = 119
    val noPhoto = Photo.Resource.from(R.drawable.no_photo)

    val trailNetworkUrl: String
        get() = DormerenApplication.baseUrl + "update/network"

    /**
     * Set at runtime. Until it is set, vectorMapTileUrl points at port 0.
     */
    var serverPort = 0

    /** The style key of the app's maps: the offline map once downloaded, the online tiles before. */
    val mapVectorTileKey = "app-vector-tile-url"

    /** The server's online map style, whose tiles lie below the base URL. */
    val onlineVectorMapTileUrl: String
        get() = DormerenApplication.baseUrl + "tiles/style.json"

    /**
     * Rebuilt on each read, so it always uses the current serverPort.
     */
    val vectorMapTileUrl: String
        get() = "http://127.0.0.1:$serverPort/styles/local"

    // Every category currently maps to walking routes.
    fun RouteType.Companion.fromCategoryId(categoryId: Int): RouteType = RouteType.FOOT
}
