package pl.norririo.library.searchLibrary.limit

/**
 * How many results of one source a search keeps.
 */
interface Limit {
    fun <T> apply(results: List<T>): List<T>
}
