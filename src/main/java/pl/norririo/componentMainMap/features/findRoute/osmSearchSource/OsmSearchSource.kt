/*
 * Adapts OsmRepository to the search library's SearchSource contract. A non-empty clause is sent
 * to the repository together with the fixed province and, when available, the user's last known
 * position. Each returned hit is wrapped as an OsmSearchResult.
 */
package pl.norririo.componentMainMap.features.findRoute.osmSearchSource

import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.provider.getLastSavedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.dormeren.mapServices.locationFinder.OsmRepository
import pl.norririo.dormeren.mapServices.locationFinder.Province

internal class OsmSearchSource(
    private val osmRepository: OsmRepository,
    private val province: Province
) : SearchSource {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // Only a zero-length clause skips the lookup; a clause of just spaces still reaches the
        // repository.
        if (clause.isEmpty()) {
            return emptyList()
        }
        // Prefer the cached location, fall back to the last saved one
        val bias = getLastCachedLocation() as? LocationState.Success
            ?: getLastSavedLocation() as? LocationState.Success
        // Stays null when neither lookup returns Success, and the repository is then queried
        // without a position.
        val userLatLng = bias?.location?.toLatLng()
        return osmRepository.query(clause, userLatLng, province).map(::OsmSearchResult)
    }

}
