/*
 * Wraps a SearchResult as an IdentifiableEntity row for the result list.
 */
package pl.norririo.library.globalSearchLibrary.searchListView

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * One row of the result list.
 */
data class SearchResultRow(val result: SearchResult) : IdentifiableEntity {
    /**
     * Two rows are the same item only when they wrap the very same result object; equal content is
     * not enough.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = other is SearchResultRow && other.result === result
}
