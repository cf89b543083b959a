package pl.norririo.dormeren.componentFavourites.model.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository
import pl.norririo.dormeren.guideCommon.item.ItemId

/**
 * Adds and removes favourites in [coroutineScope] (the owner's scope, so a change outlives the
 * view that asked for it) and tells whether an item is a favourite.
 */
class FavouritesWidgetModel(
    private val favouritesRepository: FavouritesRepository,
    private val coroutineScope: CoroutineScope
) {

    fun observeIsFavourite(itemId: ItemId): Flow<Boolean> =
        favouritesRepository.observeAll().map { it.contains(itemId.rawValue) }

    fun addToFavourites(itemId: ItemId) {
        coroutineScope.launch { favouritesRepository.add(itemId.rawValue) }
    }

    fun removeFromFavourites(itemId: ItemId) {
        coroutineScope.launch { favouritesRepository.remove(itemId.rawValue) }
    }
}
