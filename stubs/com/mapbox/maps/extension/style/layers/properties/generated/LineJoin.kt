/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): how line segments join.
 */
package com.mapbox.maps.extension.style.layers.properties.generated

enum class LineJoin {
    ROUND,
}
