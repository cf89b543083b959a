/*
 * Wraps an OSM place as a search result whose text is the place's plain name, with no description
 * and no icon.
 */
package pl.norririo.componentMainMap.features.findRoute.osmSearchSource

import pl.norririo.dormeren.mapServices.locationFinder.OsmPlace
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.ResultText
import pl.norririo.library.searchLibrary.result.SearchResult

/** An address the OSM geocoder found, as a search result. */
class OsmSearchResult(val result: OsmPlace) : SearchResult() {
    override val text: ResultText = ResultText.Plain(result.name)
    override val description: ResultText? = null
    override val icon: Photo? = null
}
