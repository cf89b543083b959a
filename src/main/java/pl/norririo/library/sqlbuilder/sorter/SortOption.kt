package pl.norririo.library.sqlbuilder.sorter

/** One term of an ORDER BY clause. */
sealed class SortOption(val column: String, private val direction: String) {

    val clause: String
        get() = "$column $direction"

    class ASC(column: String) : SortOption(column, "ASC")

    class DESC(column: String) : SortOption(column, "DESC")
}
