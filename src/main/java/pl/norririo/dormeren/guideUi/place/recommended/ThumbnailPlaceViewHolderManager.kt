/*
 * Creates place thumbnails from row_thumbnail_place. An inline holder shows only the name, plus
 * the shared photo, category icon and heart.
 */
package pl.norririo.dormeren.guideUi.place.recommended

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideUi.R
import pl.norririo.dormeren.guideUi.item.FavouriteRow

/** Place thumbnails of horizontal lists (`row_thumbnail_place`). */
class ThumbnailPlaceViewHolderManager(
    private val onFavouriteClick: (Pair<ItemId, Boolean>) -> Unit
) : ViewHolderManager<AppPlace>() {

    override fun getType(item: AppPlace, position: Int): Int = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppPlace> {
        val view = inflater.inflate(R.layout.row_thumbnail_place, parent, false)
        // One FavouriteRow per inflated view, captured by the holder. Its click listener is set up
        // once and reused across rebinds.
        val row = FavouriteRow(view, onFavouriteClick)
        return object : BaseViewHolder<AppPlace>(view) {
            override fun bind(position: Int, entity: AppPlace) {
                itemView.findViewById<TextView>(R.id.item_name).text = entity.name
                // Unlike the list row, no city is shown here.
                row.bind(entity.place, entity.place.attributes)
            }
        }
    }
}
