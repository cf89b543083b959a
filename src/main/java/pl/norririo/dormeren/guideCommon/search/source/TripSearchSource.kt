/*
 * Answers a search query with matching trips, following the same steps as the place search but
 * selecting no city, so results carry no description.
 */
package pl.norririo.dormeren.guideCommon.search.source

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.search.result.TripSearchResult
import pl.norririo.dormeren.guideCommon.trip.repository.TripRepository
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.ResultText
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.sqlbuilder.sorter.SortOption

/** The trips whose name contains the query, by name, with their category icon. */
class TripSearchSource(private val tripRepository: TripRepository, private val iconSize: ImageSize) : SearchSource {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // Blank input short-circuits to an empty list; other input is trimmed before the name
        // filter.
        if (clause.isBlank()) return emptyList()
        val sql = ItemSqlBuilder().filterByType { trip() }.withSimple().filterByName(clause.trim())
            .sortByName { SortOption.ASC(it) }.buildSql()
        // The limit cuts the repository's full list; the icon comes from the trip's category.
        return limit.apply(tripRepository.getTrips(sql)).map {
            TripSearchResult(it.id, ResultText.Plain(it.name), null, it.getCategoryPhoto(iconSize))
        }
    }

    /**
     * Each create call builds a new source over the same repository and icon size.
     */
    class Factory(private val tripRepository: TripRepository, private val iconSize: ImageSize) : SearchSource.Factory {
        override fun create(): SearchSource = TripSearchSource(tripRepository, iconSize)
    }
}
