/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): where an icon is anchored
 * on its point.
 */
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconAnchor {
    CENTER,
    BOTTOM,
}
