package pl.norririo.library.searchLibrary.source

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Finds the results of one kind that match a query.
 */
interface SearchSource {
    suspend fun query(clause: String, limit: Limit): List<SearchResult>

    /**
     * Makes the source when a search engine is assembled.
     */
    interface Factory {
        fun create(): SearchSource
    }
}
