/*
 * Creates the thumbnail rows of horizontal event lists, all of one view type. Each holder gets a
 * FavouriteRow built once with the click callback. bind fills in the name and the event's time
 * text, then rebinds that favourite row to the current event.
 */
package pl.norririo.dormeren.componentEvent.recommended

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.componentEvent.R
import pl.norririo.dormeren.guideCommon.event.createTimeString
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideUi.item.FavouriteRow

/** Event thumbnails of horizontal lists (`row_thumbnail_event`). */
class ThumbnailEventViewHolderManager(
    private val onFavouriteClick: (Pair<ItemId, Boolean>) -> Unit
) : ViewHolderManager<AppEvent>() {

    override fun getType(item: AppEvent, position: Int): Int = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppEvent> {
        val view = inflater.inflate(R.layout.row_thumbnail_event, parent, false)
        // Built once per holder, not per bind, so the same FavouriteRow is reused as the holder is
        // recycled.
        val row = FavouriteRow(view, onFavouriteClick)
        return object : BaseViewHolder<AppEvent>(view) {
            override fun bind(position: Int, entity: AppEvent) {
                itemView.findViewById<TextView>(R.id.item_name).text = entity.name
                // The time text from createTimeString is turned into a string with the row's
                // context.
                itemView.findViewById<TextView>(R.id.item_date).text = entity.event.createTimeString().get(itemView.context)
                row.bind(entity.event, entity.event.attributes)
            }
        }
    }
}
