/*
 * Creates place list rows from row_place. Each holder gets the same favourite callback, so heart
 * taps from every row go to one place.
 */
package pl.norririo.dormeren.guideUi.place.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideUi.R

/** Rows of the place list (`row_place`). */
class PlaceViewHolderManager(
    private val onFavouriteClick: (Pair<ItemId, Boolean>) -> Unit
) : ViewHolderManager<AppPlace>() {

    /**
     * One view type for every place.
     */
    override fun getType(item: AppPlace, position: Int): Int = 0

    /**
     * Parent supplies layout parameters only; the list attaches the row.
     */
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppPlace> =
        PlaceViewHolder(inflater.inflate(R.layout.row_place, parent, false), onFavouriteClick)
}
