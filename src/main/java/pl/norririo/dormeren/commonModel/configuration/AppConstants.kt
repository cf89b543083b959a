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

    val mapVectorTileKey = "app-vector-tile-url"

    /**
     * Rebuilt on each read, so it always uses the current serverPort.
     */
    val vectorMapTileUrl: String
        get() = "http://127.0.0.1:$serverPort/styles/local"

    // Every category currently maps to walking routes.
    fun RouteType.Companion.fromCategoryId(categoryId: Int): RouteType = RouteType.FOOT
}
