/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): adding a source to the
 * style, which keeps it in Style.sources.
 */
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

fun Style.addSource(source: Source) {
    sourceList.add(source)
}
