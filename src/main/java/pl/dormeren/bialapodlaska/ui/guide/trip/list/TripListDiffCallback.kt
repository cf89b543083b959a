/*
 * Tells the trip list's differ two things: which rows are the same trip, judged by trip id, and
 * whether a row's visible content changed. Only rows that differ are then rebound.
 */
package pl.dormeren.bialapodlaska.ui.guide.trip.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.guideCommon.item.isInPlanner

class TripListDiffCallback : DefaultItemCallback<AppTrip>() {

    override fun areItemsTheSame(
        first: AppTrip,
        second: AppTrip
    ): Boolean {
        return first.trip.id == second.trip.id
    }

    override fun areContentsTheSame(
        oldItem: AppTrip,
        newItem: AppTrip
    ): Boolean {
        // Compares every trip field except attributes, and from attributes compares only the
        // planner flag. Two trips that differ only in some other attribute therefore count as
        // unchanged.
        return oldItem.trip.copy(attributes = null) == newItem.trip.copy(attributes = null) &&
            oldItem.trip.attributes?.isInPlanner == newItem.trip.attributes?.isInPlanner
    }

    override fun getChangePayload(oldItem: AppTrip, newItem: AppTrip): Any? {
        // The payload holds only the new planner flag, which is null when the new trip has no
        // attributes.
        return mutableListOf(newItem.trip.attributes?.isInPlanner)
    }
}
