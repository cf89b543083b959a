package pl.norririo.mapEngine.tile

/**
 * A raster tile layer: [urlTemplate] holds {z}, {x} and {y}.
 */
class MapTile(
    val id: String,
    val urlTemplate: String,
    val tileSize: Int = 256
)
