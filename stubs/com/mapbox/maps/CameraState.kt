/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the camera's current state.
 */
package com.mapbox.maps

import com.mapbox.geojson.Point

data class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
)
