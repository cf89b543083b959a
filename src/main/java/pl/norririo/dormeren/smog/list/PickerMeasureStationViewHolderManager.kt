/*
 * Builds the rows of the station picker list: each row inflates base_row_smog_picker against the
 * parent without attaching it, then wraps the view in PickerMeasureStationViewHolder.
 */
package pl.norririo.dormeren.smog.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.list.viewHolders.PickerMeasureStationViewHolder
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class PickerMeasureStationViewHolderManager : ViewHolderManager<ViewMesureStationDetail>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<ViewMesureStationDetail> =
        inflater.inflate(R.layout.base_row_smog_picker, parent, false).let(::PickerMeasureStationViewHolder)

    /**
     * Every item reports type 0, so viewType is always 0 and all rows share one layout.
     */
    override fun getType(item: ViewMesureStationDetail, position: Int): Int = 0

}
