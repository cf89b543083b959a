/*
 * Binds a LineOnStop row through BaseLineOnStopBinder, which subclasses may replace, and passes on
 * the direction click callback.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop

import android.view.View
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseLineOnStopBinder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder

open class BaseLinesOnStopViewHolder(itemView: View): BaseViewHolder<LineOnStop>(itemView){

    protected open val lineOnStopBinder = BaseLineOnStopBinder(itemView)

    var onLineDirectionClick: ((BusDirection) -> Unit)? = null

    override fun bind(position: Int, entity: LineOnStop) {
        // The callback is handed over again on every bind, so a value assigned after the holder is
        // created still reaches the binder.
        lineOnStopBinder.setOnLineDirectionClick(onLineDirectionClick)
        lineOnStopBinder.bind(entity)
    }

}
