/*
 * Application-wide settings singleton that hands the framework its web view, database and router
 * settings objects and the app's visual defaults. The start camera is derived from one
 * center-and-zoom pair, so the framework's base value and the app's own default camera update
 * cannot drift apart. Placeholder images, the audio marker icon and the photo size all come from
 * this app's resources and enum values rather than framework defaults.
 */
package pl.norririo.dormeren.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_dormeren_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_dormeren_framework.util.AudioMarkerIcon
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.dormeren.commonModel.R
import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.coretreespotbridge.settings.BaseWebViewSettings

object ApplicationSettings: AbstractApplicationSettings() {
    override val webViewSettings: BaseWebViewSettings
        get() = WebViewSettings

    override val databaseSettings: AbstractDatabaseSettings
        get() = DatabaseSettings

    override val routerSettings: AbstractRouterSettings
        get() = RouterSettings

    /**
     * Start point and zoom level 6; the framework reads the pair directly, and defaultCameraUpdate
     * below reuses both halves.
     */
    override val baseCameraUpdateIngredients: Pair<LatLng, Float> = LatLng.create(50.056911, 19.93279) to 6f

    /**
     * Built anew on each read, turning the stored Float zoom into the Double that ToPointZoom
     * takes, e.g. 6f becomes 6.0.
     */
    val defaultCameraUpdate
        get() = CameraPositionUpdate.ToPointZoom(baseCameraUpdateIngredients.first, baseCameraUpdateIngredients.second.toDouble())

    override val placeHolderDrawable: Int
        get() = R.drawable.no_photo

    override val menuDefaultDirection: Int
        get() = 1

    override val audioMarkerIcon: AudioMarkerIcon = AudioMarkerIcon.Icon(R.drawable.marker_audio_icon)

    override val photoSize: ImageSize
        get() = ImageSize.XLARGE
}
