/*
 * Fills a place row from an AppPlace. The photo, category icon and heart go to a FavouriteRow
 * built once per holder.
 */
package pl.norririo.dormeren.guideUi.place.list.recyclerView

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideUi.R
import pl.norririo.dormeren.guideUi.item.FavouriteRow

/** A place row: photo, name, city, category icon and heart. */
class PlaceViewHolder(
    itemView: View,
    onFavouriteClick: (Pair<ItemId, Boolean>) -> Unit
) : BaseViewHolder<AppPlace>(itemView) {

    private val row = FavouriteRow(itemView, onFavouriteClick)

    override fun bind(position: Int, entity: AppPlace) {
        itemView.findViewById<TextView>(R.id.item_name).text = entity.name
        // The address view is optional; a null city shows as empty text.
        itemView.findViewById<TextView>(R.id.item_address)?.text = entity.place.city.orEmpty()
        // The place's attributes carry the planner flag that decides the heart.
        row.bind(entity.place, entity.place.attributes)
    }
}
