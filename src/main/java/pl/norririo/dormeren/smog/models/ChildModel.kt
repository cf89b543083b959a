package pl.norririo.dormeren.smog.models

/**
 * One measured value of a station as a row of the expanded list: label, formatted value and, for
 * the row that tells the air-quality level, the level's colour.
 */
data class ChildModel(
    val name: String,
    val value: String,
    val color: Int? = null
)
