/*
 * Creates trip thumbnails from row_thumbnail_trip. An inline holder shows the name and, through a
 * FavouriteRow, the photo, icon and heart.
 */
package pl.norririo.dormeren.guideUi.trip.recommended

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideUi.R
import pl.norririo.dormeren.guideUi.item.FavouriteRow

/** Trip thumbnails of horizontal lists (`row_thumbnail_trip`). */
class ThumbnailTripViewHolderManager(
    private val onFavouriteClick: (Pair<ItemId, Boolean>) -> Unit
) : ViewHolderManager<AppTrip>() {

    override fun getType(item: AppTrip, position: Int): Int = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppTrip> {
        val view = inflater.inflate(R.layout.row_thumbnail_trip, parent, false)
        // Built once per view, so the heart click is wired once and acts on whichever trip was
        // bound last.
        val row = FavouriteRow(view, onFavouriteClick)
        return object : BaseViewHolder<AppTrip>(view) {
            override fun bind(position: Int, entity: AppTrip) {
                // Length and duration are not shown in thumbnails.
                itemView.findViewById<TextView>(R.id.item_name).text = entity.name
                row.bind(entity.trip, entity.trip.attributes)
            }
        }
    }
}
