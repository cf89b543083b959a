/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the answer to a
 * rendered-feature query.
 */
package com.mapbox.maps

import com.mapbox.bindgen.Expected

fun interface QueryFeaturesCallback {
    fun run(features: Expected<String, List<QueriedFeature>>)
}
