/*
 * Supplies the item binder for the detail screen, with the distance-from-user text colour read
 * once from the fragment's context at construction.
 */
package pl.norririo.dormeren.framework.screen.place.detail

import android.view.View
import androidx.core.content.ContextCompat
import pl.norririo.framework.dormeren_framework.binder.BaseItemBinder
import pl.norririo.framework.dormeren_framework.entities.Item
import pl.norririo.dormeren.framework.R

class DetailBaseItemBinder(fragmet: ItemDetailFragment, view: View) : BaseItemBinder<Item>(view) {

    override var defaultDistanceFromUserTextColor = ContextCompat.getColor(fragmet.context, R.color.places_color)

}
