/*
 * Answers a search query with matching places: builds an item query that also selects the city,
 * runs it through PlaceRepository, cuts the list with the search limit and maps each place to a
 * result.
 */
package pl.norririo.dormeren.guideCommon.search.source

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.place.repository.PlaceRepository
import pl.norririo.dormeren.guideCommon.search.result.PlaceSearchResult
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.ResultText
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.sqlbuilder.sorter.SortOption

/** The places whose name contains the query, by name, with their city and category icon. */
class PlaceSearchSource(private val placeRepository: PlaceRepository, private val iconSize: ImageSize) : SearchSource {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // A blank query returns nothing without a database call; other text is trimmed before
        // filtering.
        if (clause.isBlank()) return emptyList()
        val sql = ItemSqlBuilder().filterByType { place() }.withSimple().withCity().filterByName(clause.trim())
            .sortByName { SortOption.ASC(it) }.buildSql()
        return limit.apply(placeRepository.getPlaces(sql)).map {
            // The city becomes the description; a place without one gets none.
            PlaceSearchResult(it.id, ResultText.Plain(it.name), it.city?.let { city -> ResultText.Plain(city) }, it.getCategoryPhoto(iconSize))
        }
    }

    /**
     * Each create call gives a new source sharing the repository and icon size.
     */
    class Factory(private val placeRepository: PlaceRepository, private val iconSize: ImageSize) : SearchSource.Factory {
        override fun create(): SearchSource = PlaceSearchSource(placeRepository, iconSize)
    }
}
