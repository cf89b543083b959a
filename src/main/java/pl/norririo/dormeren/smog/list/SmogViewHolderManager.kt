/*
 * Supplies the expandable station list with its row holders. Station parents are inflated from
 * base_row_parent_station into ExpandableMesureStationViewHolder, and ChildModel children from
 * base_row_child_station into ChildModelViewHolder. Rows are inflated with attachToRoot false so
 * the RecyclerView can attach them itself.
 */
package pl.norririo.dormeren.smog.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.list.viewHolders.ChildModelViewHolder
import pl.norririo.dormeren.smog.list.viewHolders.ExpandableMesureStationViewHolder
import pl.norririo.dormeren.smog.models.ChildModel
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class SmogViewHolderManager(
    layoutInflater: LayoutInflater
) : ExpandableViewHolderManager<ViewMesureStationDetail, ChildModel>(layoutInflater) {

    override fun createParentViewHolder(viewType: Int, parent: ViewGroup?): BaseParentViewHolder<ViewMesureStationDetail, ChildModel> {
        return ExpandableMesureStationViewHolder(layoutInflater.inflate(R.layout.base_row_parent_station, parent, false))
    }

    override fun createChildViewHolder(viewType: Int, parent: ViewGroup?): BaseChildViewHolder<ViewMesureStationDetail, ChildModel> {
        return ChildModelViewHolder(layoutInflater.inflate(R.layout.base_row_child_station, parent, false))
    }

    /**
     * Every child reports type 1 and every parent type 0, so the two row kinds never share a type;
     * the create methods ignore viewType and pick a layout only by whether a parent or a child
     * holder is requested.
     */
    override fun getChildType(parentPosition: Int, childPosition: Int, child: ChildModel): Int {
        return 1
    }

    override fun getParentType(parentPosition: Int, parent: Parent<ChildModel>): Int {
        return 0
    }

}
