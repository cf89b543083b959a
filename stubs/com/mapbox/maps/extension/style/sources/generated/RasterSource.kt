/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a raster tile source; it
 * keeps its tile URL templates and tile size.
 */
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.maps.extension.style.sources.Source

class RasterSource private constructor(sourceId: String, val tiles: List<String>, val tileSize: Long) :
    Source(sourceId) {

    class Builder(private val sourceId: String) {
        private var tiles: List<String> = emptyList()
        private var tileSize: Long = 512

        fun tiles(value: List<String>) = apply { tiles = value }
        fun tileSize(value: Long) = apply { tileSize = value }
        fun build() = RasterSource(sourceId, tiles, tileSize)
    }
}

fun rasterSource(id: String, block: RasterSource.Builder.() -> Unit): RasterSource =
    RasterSource.Builder(id).apply(block).build()
