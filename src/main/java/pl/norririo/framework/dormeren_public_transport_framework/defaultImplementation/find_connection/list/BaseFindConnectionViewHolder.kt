/*
 * Holds one connection route row: each bind hands the route to a binder built once over the row
 * view, and subclasses can override that binder to change how a row is filled.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.list

import android.view.View

import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseFindConnectionBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.ConnectionRoute
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder

open class BaseFindConnectionViewHolder(itemView: View) : BaseViewHolder<ConnectionRoute>(itemView) {
    protected open val findConnectionBinder = BaseFindConnectionBinder(itemView)

    override fun bind(position: Int, entity: ConnectionRoute) {
        findConnectionBinder.bind(entity)
    }
}
