/*
 * Fills a trip row from an AppTrip: name, formatted length and whole-minute duration as text.
 * Photo, icon and heart are handled by a FavouriteRow built once per holder.
 */
package pl.norririo.dormeren.guideUi.trip.list.recyclerView

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.distance.formatter.TextKmMeterFormatter
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideUi.R
import pl.norririo.dormeren.guideUi.item.FavouriteRow

/** A trip row: photo, name, length, time, category icon and heart. */
class TripViewHolder(
    itemView: View,
    onFavouriteClick: (Pair<ItemId, Boolean>) -> Unit
) : BaseViewHolder<AppTrip>(itemView) {

    private val row = FavouriteRow(itemView, onFavouriteClick)

    override fun bind(position: Int, entity: AppTrip) {
        itemView.findViewById<TextView>(R.id.item_name).text = entity.name
        // The length and duration views are optional in the layout.
        itemView.findViewById<TextView>(R.id.trip_length)?.text = TextKmMeterFormatter.format(entity.trip.distance)
        // Minutes are truncated, so a duration of 90 min 40 s shows "90 min".
        itemView.findViewById<TextView>(R.id.trip_duration)?.text = "${entity.trip.duration.inWholeMinutes} min"
        row.bind(entity.trip, entity.trip.attributes)
    }
}
