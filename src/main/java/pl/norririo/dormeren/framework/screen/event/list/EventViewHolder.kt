/*
 * Shows one SimpleEvent as a list row. An anonymous binder fills the standard fields, tints the
 * distance text with the events color and writes the start date as year-month-day. bind then adds
 * the place name, which it reads from the entity's custom attributes.
 */
package pl.norririo.dormeren.framework.screen.event.list

import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.dormeren_framework.binder.BaseEventBinder
import pl.norririo.framework.dormeren_framework.binder.BaseItemBinder
import pl.norririo.framework.dormeren_framework.converters.SimpleItemConverter
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.viewHolder.AbstractItemViewHolder
import pl.norririo.framework.dormeren_framework.entities.SimpleEvent
import pl.norririo.framework.dormeren_framework.entities.SimpleItem
import pl.norririo.framework.dormeren_framework.repository.ItemRepository
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R

open class EventViewHolder(itemView: View) : AbstractItemViewHolder<SimpleEvent>(itemView) {

    override val itemBinder: BaseItemBinder<SimpleEvent> = object : BaseEventBinder<SimpleEvent>(itemView) {
        // The color is resolved through the application object once, when each holder's binder is
        // built.
        override var defaultDistanceFromUserTextColor: Int = BaseDormerenApplication.application.loadColor(R.color.events_color)

        // The stringStartDate argument is not used. The text comes from entity.dateStart formatted
        // with the "yyyy-MM-dd" pattern, so the year comes first and the month and day are each
        // two digits.
        override fun setStartDate(dateStartTextView: TextView?, stringStartDate: String, entity: SimpleEvent) {
            if (dateStartTextView != null) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                entity.dateStart?.let { dateStartTextView.text = format.format(it) }
            }
        }
    }

    /**
     * super.bind runs first so the binder fills the base fields before the place name is set. If
     * the "placeName" key is missing or its value is not a String, the cast gives null and the
     * text is set to null.
     */
    override fun bind(position: Int, entity: SimpleEvent) {
        super.bind(position, entity)
        val placeName = (entity.customAttributes["placeName"] as? String)
        itemView.findViewById<TextView>(R.id.place_of_event).text = placeName
    }

    val repository: ItemRepository<SimpleItem> = ItemRepository(SimpleItemConverter())
}
