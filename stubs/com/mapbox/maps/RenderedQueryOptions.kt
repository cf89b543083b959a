/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): what a rendered-feature
 * query looks for (layers and filter); it keeps them only.
 */
package com.mapbox.maps

import com.mapbox.bindgen.Value

class RenderedQueryOptions(val layerIds: List<String>?, val filter: Value?)
