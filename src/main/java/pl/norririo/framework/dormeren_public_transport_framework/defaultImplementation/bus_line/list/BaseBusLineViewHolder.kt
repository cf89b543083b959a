/*
 * Fills a grid cell from a BusLine. BaseBusLineBinder writes the entity's data into the views,
 * then the card and name colors are set by the nightly flag. Nightly lines get a dark card with
 * nightTextColor, and other lines get a white card with normalTextColor. Subclasses can override
 * the binder and the two text colors, but the background colors are fixed here.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.list

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusLineBinder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder

open class BaseBusLineViewHolder(itemView: View) : BaseViewHolder<BusLine>(itemView) {

    protected open val busLineBinder = BaseBusLineBinder(itemView)

    /**
     * These are color resource IDs, not color values; bind resolves them with
     * ContextCompat.getColor.
     */
    protected open val nightTextColor = R.color.white
    protected open val normalTextColor = R.color.black_70

    override fun bind(position: Int, entity: BusLine) {
        busLineBinder.bind(entity)
        // Both branches set both colors because view holders are recycled. Without that, a cell
        // that once showed a nightly line would keep its dark styling for a normal line.
        if (entity.nightly) {
            // Colors are resolved against the application from BaseDormerenApplication, not the
            // itemView's context.
            itemView.findViewById<CardView>(R.id.bus_background).setBackgroundColor(ContextCompat.getColor(BaseDormerenApplication.application, R.color.black_70))
            itemView.findViewById<TextView>(R.id.bus_line_name).setTextColor(ContextCompat.getColor(BaseDormerenApplication.application, nightTextColor))
        } else {
            itemView.findViewById<CardView>(R.id.bus_background).setBackgroundColor(ContextCompat.getColor(BaseDormerenApplication.application, R.color.white))
            itemView.findViewById<TextView>(R.id.bus_line_name).setTextColor(ContextCompat.getColor(BaseDormerenApplication.application, normalTextColor))
        }
    }
}
