/*
 * Binds one AppEvent into a list row, filling the image, category icon, start date, name and
 * favourites icon. A tap on the favourites container passes the item id and the opposite of its
 * current planner flag to the callback supplied by the owner. Partial rebinds with a payload only
 * redraw the favourites icon. The `item` field is shared state: both bind paths set it and the
 * click listener reads it, so it always reflects the last bound event.
 */
package pl.norririo.dormeren.componentEvent.list.recyclerView

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.componentEvent.R
import pl.norririo.dormeren.componentFavourites.ui.FavouritesListView
import pl.norririo.dormeren.guideCommon.event.createTimeString
import pl.norririo.dormeren.guideCommon.item.getIsInPlanner
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.dormerenCommon.baseItem.loadItemImage

class EventViewHolder(
    itemView: View,
    private val onFavouritesClick: (Pair<ItemId, Boolean>) -> Unit,
) : BaseViewHolder<AppEvent>(itemView) {

    /**
     * Lateinit, so a favourites tap before the first bind would throw.
     */
    lateinit var item: AppEvent

    /**
     * Nullable because findViewById returns null for layouts without this view; favourites code
     * then does nothing.
     */
    private val itemFavourites: FavouritesListView? = itemView.findViewById(R.id.item_favourites_icon)

    private val itemFavouritesContainer: FrameLayout? = itemView.findViewById(R.id.item_favourites_container)

    init {
        itemFavouritesContainer?.onClick {
            // Sends the requested new state: an event with planner flag true sends false, and
            // missing attributes count as false, so the tap sends true.
            onFavouritesClick(item.id to !(item.event.attributes?.getIsInPlanner() ?: false))
        }
    }

    override fun bind(position: Int, entity: AppEvent) {
        item = entity
        loadCategoryImage(itemView, entity)
        loadItemImage(
            entity,
            itemView.findViewById<ImageView>(R.id.item_image),
            AppConstants.noPhoto,
            ApplicationSettings.photoSize,
        )

        loadStartDate(entity)
        itemView.findViewById<TextView>(R.id.item_name).text = entity.name
        loadIsInFavourites(entity)
    }

    override fun bindWithPayload(position: Int, t: AppEvent, payloads: List<Any>) {
        item = t
        // Requires a non-empty payloads list whose first entry is an ArrayList; a non-Boolean
        // first element leaves the row unchanged.
        val firstPayload = (payloads[0] as ArrayList<*>)[0] as? Boolean
        if (firstPayload != null) {
            // Rows without a favourites icon ignore the payload, though `item` is already updated.
            if (itemFavourites == null) return
            if (firstPayload) {
                itemFavourites.renderInFavourites()
            } else {
                itemFavourites.renderNotInFavourites()
            }
        }
    }

    private fun loadStartDate(event: AppEvent) {
        itemView.findViewById<TextView>(R.id.item_date)?.text = event.event.createTimeString().get(itemView.context)
    }

    private fun loadCategoryImage(itemView: View, entity: AppEvent) {
        // Layouts without a category image view skip this, and a null photo loads nothing.
        val view = itemView.findViewById<ImageView>(R.id.item_category_image) ?: return
        entity.event.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)?.loadInto(view)
    }

    private fun loadIsInFavourites(entity: AppEvent) {
        if (itemFavourites == null) return
        val isInFavourites = entity.event.attributes?.getIsInPlanner()
        // Unlike the tap handler, a missing planner flag hides the icon instead of treating it as
        // false.
        if (isInFavourites == null) {
            itemFavourites.hideView()
            return
        }
        if (isInFavourites) {
            itemFavourites.renderInFavourites()
        } else {
            itemFavourites.renderNotInFavourites()
        }
    }
}
