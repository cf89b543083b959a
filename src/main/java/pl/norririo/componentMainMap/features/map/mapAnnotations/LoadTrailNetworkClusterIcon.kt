/*
 * Loads a trail network annotation's photo with the generator's context and turns it into the
 * bitmap used as its cluster icon.
 */
package pl.norririo.componentMainMap.features.map.mapAnnotations

import android.graphics.Bitmap
import pl.norririo.library.androidUtilsLibrary.bitmap.scaleAndRotate
import pl.norririo.library.photoUtilsLibrary.get

internal suspend fun loadTrailNetworkClusterIcon(
    item: TrailNetworkAnnotation,
    generator: TrailNetworkAnnotationClusterIconGenerator,
): Bitmap {
    return item.photo.get(generator.context)?.scaleAndRotate(0f, 0.8f)!!
}
