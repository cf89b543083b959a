/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the screen area of a
 * rendered-feature query.
 */
package com.mapbox.maps

class RenderedQueryGeometry(val screenCoordinate: ScreenCoordinate)
