/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): padding in screen pixels.
 */
package com.mapbox.maps

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)
