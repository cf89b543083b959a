package pl.dormeren.bialapodlaska.ui.guide.event.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.guideCommon.item.isInPlanner

/** Event rows are the same event by id; a change of the favourite flag redraws only the heart. */
class EventListDiffCallback : DefaultItemCallback<AppEvent>() {

    override fun areItemsTheSame(first: AppEvent, second: AppEvent): Boolean = first.event.id == second.event.id

    override fun areContentsTheSame(oldItem: AppEvent, newItem: AppEvent): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: AppEvent, newItem: AppEvent): Any? =
        if (oldItem.event.attributes?.isInPlanner != newItem.event.attributes?.isInPlanner) {
            mutableListOf(newItem.event.attributes?.isInPlanner)
        } else {
            null
        }
}
