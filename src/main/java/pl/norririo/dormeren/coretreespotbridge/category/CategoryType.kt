package pl.norririo.dormeren.coretreespotbridge.category

/** The kinds of guide items; each category and item has one. */
enum class CategoryType {
    PLACE,
    EVENT,
    TRIP,
    ARTICLE
}
