package pl.norririo.dormeren.componentFavourites.model.widget

import pl.norririo.dormeren.guideCommon.item.ItemId

/** Told when the user adds an item to the favourites or removes it, through a favourites widget. */
interface FavouritesStateListener {
    fun onAdded(itemId: ItemId)
    fun onRemoved(itemId: ItemId)
}
