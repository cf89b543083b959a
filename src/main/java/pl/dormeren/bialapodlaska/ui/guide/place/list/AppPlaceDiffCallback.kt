/*
 * Tells the place list which rows hold the same place, by id, and bases change detection only on
 * the planner flag.
 */
package pl.dormeren.bialapodlaska.ui.guide.place.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.guideCommon.item.isInPlanner

class AppPlaceDiffCallback : DefaultItemCallback<AppPlace>() {

    override fun areItemsTheSame(
        first: AppPlace,
        second: AppPlace
    ): Boolean {
        return first.place.id == second.place.id
    }

    override fun areContentsTheSame(
        oldItem: AppPlace,
        newItem: AppPlace
    ): Boolean {
        // Only the planner flag is compared, so a different name or photo with the same flag
        // counts as unchanged, and two null attributes count as equal.
        return oldItem.place.attributes?.isInPlanner == newItem.place.attributes?.isInPlanner
    }

    override fun getChangePayload(
        oldItem: AppPlace,
        newItem: AppPlace
    ): Any? {
        // The payload is a one-item list holding the new flag, possibly null, which a row
        // receiving it can use to refresh just that state.
        return mutableListOf(newItem.place.attributes?.isInPlanner)
    }
}
