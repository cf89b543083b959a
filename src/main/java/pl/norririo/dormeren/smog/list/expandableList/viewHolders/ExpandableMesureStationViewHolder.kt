/*
 * Binds the parent row of an expandable station list. It shows the station title, an icon tinted
 * with the air-state colour, the air-quality index and the distance, and it sets an arrow
 * rotation. bind reads the base class's isExpanded flag to set the arrow when the row is drawn.
 * onExpansionToggled sets the arrow and divider each time expansion changes.
 */
package pl.norririo.dormeren.smog.list.expandableList.viewHolders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.dormeren.smog.hexToColor
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.models.ChildModel
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class ExpandableMesureStationViewHolder(itemView: View) :
    BaseParentViewHolder<ViewMesureStationDetail, ChildModel>(itemView) {

    override fun bind(position: Int, parent: ViewMesureStationDetail) {
        val station = parent.measureStationDetail
        if (isExpanded) {
            itemView.findViewById<ImageView>(R.id.arrow).rotation = 180f
        } else {
            itemView.findViewById<ImageView>(R.id.arrow).rotation = 0f
        }
        val stationColor = station.airState.colorHex.hexToColor()
        itemView.apply {
            findViewById<TextView>(R.id.parent_title).text = station.name
            findViewById<ImageView>(R.id.imageView).setColorFilter(stationColor)
            // toInt drops any fractional part of the index, so the label shows a whole number.
            findViewById<TextView>(R.id.row_smog_value).text = station.airState.airQualityIndex.toInt().toString()
            // The distance is treated as metres and turned into whole kilometres by integer
            // division: 2750 gives 2, and anything under 1000 gives 0.
            val distanceKm = station.updateAndGetDistance().toInt() / 1000
            // A distance of 0 km hides the label with GONE. The explicit else matters because a
            // reused row may still show an earlier station's distance.
            if (distanceKm != 0) {
                findViewById<TextView>(R.id.parent_distance).text = "$distanceKm" + "km"
                findViewById<TextView>(R.id.parent_distance).visibility = View.VISIBLE
            } else findViewById<TextView>(R.id.parent_distance).visibility = View.GONE
        }

    }

    override fun onExpansionToggled(expanded: Boolean) {
        super.onExpansionToggled(expanded)
        if (!expanded) {
            itemView.findViewById<ImageView>(R.id.arrow).rotation = 180f
            itemView.findViewById<View>(R.id.divider).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.arrow).rotation = 0f
            itemView.findViewById<View>(R.id.divider).visibility = View.VISIBLE

        }

    }
}
