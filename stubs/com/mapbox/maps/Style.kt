/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the loaded map style.
 * It draws nothing; it keeps the style URI and the sources and layers the app adds, in order.
 */
package com.mapbox.maps

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class Style internal constructor(val styleURI: String) {

    internal val sourceList = mutableListOf<Source>()
    internal val layerList = mutableListOf<Layer>()

    /** The sources added, in order. */
    val sources: List<Source> get() = sourceList

    /** The layers added, bottom first. */
    val layers: List<Layer> get() = layerList

    fun removeStyleLayer(layerId: String) {
        layerList.removeAll { it.layerId == layerId }
    }

    fun removeStyleSource(sourceId: String) {
        sourceList.removeAll { it.sourceId == sourceId }
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
