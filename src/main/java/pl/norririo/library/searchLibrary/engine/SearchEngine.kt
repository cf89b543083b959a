package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Searches all its sources at once.
 */
interface SearchEngine {
    /**
     * The results of every source, source by source in the order they were added, each cut to its
     * limit.
     */
    suspend fun search(query: String): List<SearchResult>
}
