package pl.norririo.framework.core_dormeren_framework.configuration

import androidx.annotation.DrawableRes
import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.coretreespotbridge.settings.BaseWebViewSettings
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_dormeren_framework.util.AudioMarkerIcon
import pl.norririo.library.latLngAlt.LatLng

/** An app's settings, read through `DormerenApplication.settings`. */
abstract class AbstractApplicationSettings {
    abstract val webViewSettings: BaseWebViewSettings
    abstract val databaseSettings: AbstractDatabaseSettings
    abstract val routerSettings: AbstractRouterSettings

    /** Where the map starts, and its zoom. */
    abstract val baseCameraUpdateIngredients: Pair<LatLng, Float>

    @get:DrawableRes
    abstract val placeHolderDrawable: Int
    abstract val menuDefaultDirection: Int
    abstract val audioMarkerIcon: AudioMarkerIcon

    /** The size of the photos of detail screens. */
    abstract val photoSize: ImageSize

    /** The size of category icons in lists and details. */
    open val defaultCategoryIconSize: ImageSize = ImageSize.SMALL

    /** The size of the category markers on maps. */
    open val defaultMarkerIconSize: ImageSize = ImageSize.MEDIUM
}
