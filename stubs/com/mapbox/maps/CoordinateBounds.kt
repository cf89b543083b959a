/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): geographic bounds.
 */
package com.mapbox.maps

import com.mapbox.geojson.Point

data class CoordinateBounds(val southwest: Point, val northeast: Point)
