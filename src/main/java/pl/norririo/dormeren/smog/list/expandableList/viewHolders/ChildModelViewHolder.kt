/*
 * Fills one child row of an expandable station list with a name and a value from a ChildModel; the
 * positions and the parent passed to bind are not used.
 */
package pl.norririo.dormeren.smog.list.expandableList.viewHolders

import android.view.View
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.models.ChildModel
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class ChildModelViewHolder(itemView: View) :
    BaseChildViewHolder<ViewMesureStationDetail, ChildModel>(itemView) {

    override fun bind(
        parentPosition: Int,
        childPosition: Int,
        parent: ViewMesureStationDetail,
        child: ChildModel
    ) {
        itemView.apply {
            findViewById<TextView>(R.id.name_text).text = child.name
            findViewById<TextView>(R.id.value_text).text = child.value

            // Rows are reused, so the value colour is set in both branches: with no model colour,
            // the value takes the name label's current colour rather than keeping a colour from an
            // earlier binding.
            val color = child.color
            if (color != null) {
                findViewById<TextView>(R.id.value_text).setTextColor(color)
            } else {
                findViewById<TextView>(R.id.value_text).setTextColor(findViewById<TextView>(R.id.name_text).currentTextColor)
            }

        }
    }

}
