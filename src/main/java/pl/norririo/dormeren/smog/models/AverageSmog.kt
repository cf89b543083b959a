package pl.norririo.dormeren.smog.models

/**
 * The air quality over all stations, as the server sums it up: the level name of the mean index.
 */
class AverageSmog(
    val name: String
)
