/*
 * Binds a parent row of the expandable station list, showing the station name, air quality index,
 * a tinted icon and a distance rounded down to whole kilometres. The arrow's rotation is set from
 * the expansion state on each bind. It is set again, together with the divider's visibility, when
 * the base class reports a toggle through onExpansionToggled.
 */
package pl.norririo.dormeren.smog.list.viewHolders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.hexToColor
import pl.norririo.dormeren.smog.models.ChildModel
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class ExpandableMesureStationViewHolder(
    itemView: View
) : BaseParentViewHolder<ViewMesureStationDetail, ChildModel>(
    itemView

) {

    private val arrow: ImageView = itemView.findViewById(R.id.arrow)

    private val parentTitle: TextView = itemView.findViewById(R.id.parent_title)

    private val imageView: ImageView = itemView.findViewById(R.id.imageView)

    private val rowSmogValue: TextView = itemView.findViewById(R.id.row_smog_value)

    private val parentDistance: TextView = itemView.findViewById(R.id.parent_distance)

    private val divider: View = itemView.findViewById(R.id.divider)

    /**
     * Method containing logic for items binding.
     */
    override fun bind(
        position: Int,
        parent: ViewMesureStationDetail
    ) {
        val mesureStationDetail = parent.mesureStationDetail

        if (isExpanded()) {
            arrow.rotation = 180f
        } else {
            arrow.rotation = 0f
        }
        val color = mesureStationDetail.airState.colorHex.hexToColor()

        parentTitle.text = mesureStationDetail.name
        imageView.setColorFilter(color)
        rowSmogValue.text = mesureStationDetail.airState.airQualityIndex.toString()

        // The distance is truncated to an integer and then divided by 1000 with integer division,
        // so 1999 gives 1 and anything below 1000 gives 0.
        val distance = mesureStationDetail.updateAndGetDistance().toInt() / 1000
        parentDistance.text = "${distance}km"
        if (distance != 0) {
            parentDistance.text = "${distance}km"
            parentDistance.visibility = View.VISIBLE
        } else {
            // A distance of 0 hides the label instead of showing "0km".
            parentDistance.visibility = View.GONE
        }
    }

    override fun onExpansionToggled(expanded: Boolean) {
        // The base class handling runs first, and only the arrow and divider are adjusted
        // afterwards.
        super.onExpansionToggled(expanded)
        if (!expanded) {
            arrow.rotation = 180f
            divider.visibility = View.GONE
        } else {
            arrow.rotation = 0f
            divider.visibility = View.VISIBLE
        }
    }
}
