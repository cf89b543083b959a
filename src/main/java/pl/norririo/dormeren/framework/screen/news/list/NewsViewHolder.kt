/*
 * Binds one news item in a list: the base place binding runs first, then the item's "date"
 * attribute, when present as a String, is parsed and shown formatted. The thumbnail URL is built
 * from the app's configured base URL and the item id. If the date fails to parse, the date view is
 * hidden; if the attribute is missing or not a String, that view is left as it was.
 */
package pl.norririo.dormeren.framework.screen.news.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.ParseException
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.dormeren_framework.binder.BaseItemBinder
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.viewHolder.BasePlaceViewHolder
import pl.norririo.framework.dormeren_framework.entities.SimpleItem
import pl.norririo.framework.dormeren_framework.extensions.toDormerenDate
import pl.norririo.dormeren.framework.R

class NewsViewHolder(itemView: View) : BasePlaceViewHolder(itemView) {

    /**
     * Replaces the base binder so only the image step changes; every other binding step is
     * inherited.
     */
    override val itemBinder: BaseItemBinder<SimpleItem> = object : BaseItemBinder<SimpleItem>(itemView) {
        override fun setItemImage(itemImageView: ImageView?, entity: SimpleItem) {
            itemImageView?.let {
                // For an entity with id 42 the URL ends in "/media/thumb/42?size=geo_600".
                val imageUrl =
                    "${BaseDormerenApplication.manager.baseUrl}/media/thumb/${entity.id}?size=geo_600"
                BaseDormerenApplication.imageManager.load(
                    imageUrl,
                    true,
                    itemImageView,
                    true
                )
            }
        }
    }

    override fun bind(position: Int, entity: SimpleItem) {
        // Runs the inherited binding before the date is handled, so the date view's state is
        // decided last.
        super.bind(position, entity)
        (entity.customAttributes["date"] as? String)?.let { date ->
            try {
                // The view is made visible before parsing, which is why the catch block has to
                // hide it again.
                itemView.findViewById<TextView>(R.id.item_date_start).visibility = View.VISIBLE
                val dateRes = date.toDormerenDate()
                itemView.findViewById<TextView>(R.id.item_date_start).run {
                    text = Date.format.format(dateRes)
                }
            } catch (e: ParseException) {
                itemView.findViewById<TextView>(R.id.item_date_start).run {
                    visibility = View.GONE
                }
            }
        }
    }

}
