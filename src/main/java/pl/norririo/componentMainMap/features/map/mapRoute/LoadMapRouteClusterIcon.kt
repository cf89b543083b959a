/*
 * Loads a map POI's marker photo with the generator's context and turns it into the bitmap used as
 * its cluster icon.
 */
package pl.norririo.componentMainMap.features.map.mapRoute

import android.graphics.Bitmap
import pl.norririo.library.androidUtilsLibrary.bitmap.scaleAndRotate
import pl.norririo.library.photoUtilsLibrary.get

internal suspend fun loadMapRouteClusterIcon(
    item: MapPoi,
    generator: MapRoutePoiClusterIconGenerator,
): Bitmap {
    return item.markerPhoto.get(generator.context)?.scaleAndRotate(0f, 0.8f)!!
}
