/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a point on the screen, in pixels.
 */
package com.mapbox.maps

data class ScreenCoordinate(val x: Double, val y: Double)
