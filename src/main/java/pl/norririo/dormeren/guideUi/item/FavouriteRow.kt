/*
 * Binds the photo, category icon and favourite heart that guide rows share, and turns a heart tap
 * into a request for the opposite state. bind records the item id and favourite flag. The click
 * handler, set up at construction, reads them later, so a tap acts on the item bound last. Each
 * view is optional in the layout and skipped when absent.
 */
package pl.norririo.dormeren.guideUi.item

import android.view.View
import android.widget.ImageView
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.componentFavourites.ui.FavouritesListView
import pl.norririo.dormeren.dormerenCommon.attributes.Attributes
import pl.norririo.dormeren.guideCommon.item.GuideItem
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.isInPlanner
import pl.norririo.dormeren.guideUi.R

/**
 * The parts every guide row shares: photo, category icon and the heart, whose click asks
 * [onFavouriteClick] for the opposite of the bound item's favourite state.
 */
internal class FavouriteRow(
    private val itemView: View,
    private val onFavouriteClick: (Pair<ItemId, Boolean>) -> Unit
) {
    /**
     * Looked up once; null when the row layout has no heart.
     */
    private val favouritesIcon: FavouritesListView? = itemView.findViewById(R.id.item_favourites_icon)
    private var itemId: ItemId? = null
    private var isFavourite = false

    init {
        itemView.findViewById<View>(R.id.item_favourites_container)?.onClick {
            // Before any bind, itemId is null and a tap does nothing. When the row is bound as a
            // favourite, a tap sends (id, false).
            itemId?.let { onFavouriteClick(it to !isFavourite) }
        }
    }

    fun bind(item: GuideItem, attributes: Attributes?) {
        itemId = item.id
        itemView.findViewById<ImageView>(R.id.item_image)?.let {
            item.getPhoto(ApplicationSettings.photoSize, AppConstants.noPhoto).loadInto(it)
        }
        // When the category photo is null, the image view is left as it was.
        itemView.findViewById<ImageView>(R.id.item_category_image)?.let { view ->
            item.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)?.loadInto(view)
        }
        val inPlanner = attributes?.isInPlanner
        // An unknown planner flag counts as not favourite, so a tap then asks to add the item.
        isFavourite = inPlanner == true
        // Returns only after isFavourite is set, so taps still work in layouts without a heart
        // icon.
        val icon = favouritesIcon ?: return
        // Without the planner flag the query did not ask for favourites: no heart.
        when (inPlanner) {
            null -> icon.hideView()
            true -> icon.apply { showView(); renderInFavourites() }
            false -> icon.apply { showView(); renderNotInFavourites() }
        }
    }
}
