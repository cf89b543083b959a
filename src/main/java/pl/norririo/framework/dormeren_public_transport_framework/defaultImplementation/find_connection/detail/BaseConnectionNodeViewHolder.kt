/*
 * Fills a list row from a ConnectionNode by passing it to a BaseConnectionDetailBinder built on
 * the row view. Subclasses can override findConnectionNodeBinder to use a different binder on the
 * same bind path.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.detail

import android.view.View

import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseConnectionDetailBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.ConnectionNode
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder

open class BaseConnectionNodeViewHolder(itemView: View): BaseViewHolder<ConnectionNode>(itemView) {

    protected open val findConnectionNodeBinder = BaseConnectionDetailBinder(itemView)

    override fun bind(position: Int, entity: ConnectionNode) {
        findConnectionNodeBinder.bind(entity)
    }

}
