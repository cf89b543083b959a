package pl.norririo.mapEngine.marker

/**
 * Which point of a marker's icon stands on the marker's position.
 */
enum class AnchorType {
    CENTERED,
    BOTTOM
}
