/*
 * Diff rules for the place list: rows match by place id, and a row counts as changed when any of
 * the place's own fields or its planner flag differs.
 */
package pl.dormeren.bialapodlaska.ui.guide.place.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.guideCommon.item.isInPlanner

class PlaceListDiffCallback : DefaultItemCallback<AppPlace>() {

    override fun areItemsTheSame(
        first: AppPlace,
        second: AppPlace
    ): Boolean {
        return first.place.id == second.place.id
    }

    /**
     * Nulling attributes on both copies takes them out of the data class equality, so the planner
     * flag is the only attribute still compared; for example, places differing only in another
     * attribute count as equal.
     */
    override fun areContentsTheSame(
        oldItem: AppPlace,
        newItem: AppPlace
    ): Boolean {
        // The row shows the place's own fields (its name, photo, city...) and its planner flag.
        return oldItem.place.copy(attributes = null) == newItem.place.copy(attributes = null) &&
            oldItem.place.attributes?.isInPlanner == newItem.place.attributes?.isInPlanner
    }

    override fun getChangePayload(oldItem: AppPlace, newItem: AppPlace): Any? {
        // The payload is the new planner flag alone, in a one-item list, whichever field changed.
        return mutableListOf(newItem.place.attributes?.isInPlanner)
    }
}
