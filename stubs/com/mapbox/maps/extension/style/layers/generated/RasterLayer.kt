/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a raster layer; it keeps
 * the source it shows.
 */
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer

class RasterLayer(layerId: String, val sourceId: String) : Layer(layerId)

fun rasterLayer(layerId: String, sourceId: String, block: RasterLayer.() -> Unit = {}): RasterLayer =
    RasterLayer(layerId, sourceId).apply(block)
