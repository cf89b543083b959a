package pl.norririo.library.panoramaView.viewer.cloudCreator

import android.content.Context

/**
 * Builds the scene a [pl.norririo.library.panoramaView.PanoramaView] puts its image on. The plain
 * panorama view of this build draws the image flat, so it only keeps the context.
 */
open class BaseCloudCreator(val context: Context?)
