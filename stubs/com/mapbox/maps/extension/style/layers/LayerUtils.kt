/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): adding a layer to the
 * style, which keeps it in Style.layers (on top, or at the index given).
 */
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

fun Style.addLayer(layer: Layer) {
    layerList.add(layer)
}

fun Style.addLayerAt(layer: Layer, index: Int?) {
    if (index == null || index !in 0..layerList.size) layerList.add(layer) else layerList.add(index, layer)
}
