/*
 * Supplies rows for the line list. It picks a header layout or a line layout by the item's view
 * type, and one holder class binds both. The root view of each layout must be a TextView, because
 * bind casts itemView to one.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineListItem
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineViewType
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/** The line grid: a header row for each group of lines, a cell for each line. */
class BusLineViewHolderManager : ViewHolderManager<BusLineListItem>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<BusLineListItem> =
        if (viewType == BusLineViewType.HEADER.index) {
            TextViewHolder(inflater.inflate(R.layout.row_bus_line_header, parent, false))
        } else {
            TextViewHolder(inflater.inflate(R.layout.row_bus_line, parent, false))
        }

    /**
     * The index returned here is the viewType that createViewHolder later receives, so it is taken
     * from the item itself.
     */
    override fun getType(item: BusLineListItem, position: Int): Int = item.viewType.index

    private class TextViewHolder(itemView: View) : BaseViewHolder<BusLineListItem>(itemView) {

        /**
         * The when covers both subclasses of the sealed item type without an else branch, so
         * adding a subclass stops this from compiling until it is handled.
         */
        override fun bind(position: Int, entity: BusLineListItem) {
            (itemView as TextView).text = when (entity) {
                is BusLineListItem.HeaderItem -> entity.name
                is BusLineListItem.BusLineItem -> entity.busLine.name
            }
        }
    }
}
