/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): map click listener; true
 * means the click was consumed.
 */
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}
