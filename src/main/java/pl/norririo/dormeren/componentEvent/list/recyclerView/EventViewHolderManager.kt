/*
 * Creates the event list rows, all of one view type. Each holder is inflated through
 * RowEventBinding and built as an EventViewHolder that receives the favourite callback, which is
 * given an item id paired with a boolean.
 */
package pl.norririo.dormeren.componentEvent.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.componentEvent.databinding.RowEventBinding
import pl.norririo.dormeren.guideCommon.item.ItemId

/** Rows of the event list (`row_event`). */
class EventViewHolderManager(
    private val onFavouriteClick: (Pair<ItemId, Boolean>) -> Unit
) : ViewHolderManager<AppEvent>() {

    override fun getType(item: AppEvent, position: Int): Int = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppEvent> =
        EventViewHolder(RowEventBinding.inflate(inflater, parent, false).root, onFavouriteClick)
}
