/*
 * Creates trip list rows from row_trip, passing each holder the one favourite callback that all
 * rows share.
 */
package pl.norririo.dormeren.guideUi.trip.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideUi.R

/** Rows of the trip list (`row_trip`). */
class TripViewHolderManager(
    private val onFavouriteClick: (Pair<ItemId, Boolean>) -> Unit
) : ViewHolderManager<AppTrip>() {

    /**
     * One view type for every trip.
     */
    override fun getType(item: AppTrip, position: Int): Int = 0

    /**
     * Parent supplies layout parameters only; the list attaches the row.
     */
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppTrip> =
        TripViewHolder(inflater.inflate(R.layout.row_trip, parent, false), onFavouriteClick)
}
