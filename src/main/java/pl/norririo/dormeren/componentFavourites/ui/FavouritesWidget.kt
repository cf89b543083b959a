/*
 * Binds a favourite toggle to the repository through the widget model. A click adds or removes the
 * item, and the observed favourite flag both redraws the view and decides what the next click
 * does.
 */
package pl.norririo.dormeren.componentFavourites.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.dormeren.guideCommon.item.ItemId

/**
 * The heart button of a detail screen: shows whether [itemId] is a favourite and toggles it on a
 * click, telling [listener] what the click did.
 */
class FavouritesWidget(
    private val view: FavouritesView,
    private val model: FavouritesWidgetModel,
    private val itemId: ItemId,
    private val listener: FavouritesStateListener
) {

    /**
     * Cached from the last emitted flag; it stays false until the first emission, so an early
     * click adds.
     */
    private var isFavourite = false

    fun startListening(owner: LifecycleOwner) {
        // The listener is told without waiting for the launched add or remove.
        view.setOnClickListener {
            if (isFavourite) {
                model.removeFromFavourites(itemId)
                listener.onRemoved(itemId)
            } else {
                model.addToFavourites(itemId)
                listener.onAdded(itemId)
            }
        }
        // Collection pauses while the owner is below STARTED, resumes when it returns, and ends
        // with the owner's scope.
        owner.lifecycleScope.launch {
            model.observeIsFavourite(itemId)
                .flowWithLifecycle(owner.lifecycle)
                .collect { favourite ->
                    isFavourite = favourite
                    if (favourite) view.renderInFavourites() else view.renderNotInFavourites()
                }
        }
    }
}
