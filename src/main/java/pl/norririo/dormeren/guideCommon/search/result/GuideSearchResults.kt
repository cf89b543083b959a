package pl.norririo.dormeren.guideCommon.search.result

import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.ResultText
import pl.norririo.library.searchLibrary.result.SearchResult

/** A place the search found; choosing it opens the place [itemId]. */
class PlaceSearchResult(
    val itemId: ItemId,
    override val text: ResultText,
    override val description: ResultText?,
    override val icon: Photo?
) : SearchResult()

/** A trip the search found; choosing it opens the trip [itemId]. */
class TripSearchResult(
    val itemId: ItemId,
    override val text: ResultText,
    override val description: ResultText?,
    override val icon: Photo?
) : SearchResult()

/** An article the search found; choosing it opens the article [itemId]. */
class ArticleSearchResult(
    val itemId: ItemId,
    override val text: ResultText,
    override val description: ResultText?,
    override val icon: Photo?
) : SearchResult()
