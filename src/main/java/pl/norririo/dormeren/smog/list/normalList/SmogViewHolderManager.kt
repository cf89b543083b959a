/*
 * Supplies the single row kind for the station list. Every item reports type 0, so each row is
 * built from the station row layout and bound by MesureStationViewHolder.
 */
package pl.norririo.dormeren.smog.list.normalList

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.list.normalList.viewHolders.MesureStationViewHolder
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class SmogViewHolderManager(val layoutInflater: LayoutInflater) :
    ViewHolderManager<ViewMesureStationDetail>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup?): BaseViewHolder<ViewMesureStationDetail> {
        // Passing false leaves attaching the row to the RecyclerView, while the parent still
        // supplies its layout params.
        return MesureStationViewHolder(layoutInflater.inflate(R.layout.base_row_parent_station, parent, false))
    }

    override fun getType(item: ViewMesureStationDetail, position: Int): Int = 0

}
