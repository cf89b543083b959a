/*
 * Binds a row of a station picker list. The row shows the same title, tint, index and distance as
 * the expandable parent row, plus a checkbox for the subscription flag. bindViewHolder attaches
 * the listeners and then calls bind, so a tap anywhere on the row toggles the checkbox, and the
 * checkbox writes its state back into entity.isSubscribed.
 */
package pl.norririo.dormeren.smog.list.expandableList.viewHolders

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.dormeren.smog.hexToColor
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class PickerMeasureStationViewHolder(itemView: View) :
    BaseViewHolder<ViewMesureStationDetail>(itemView) {

    override fun bind(position: Int, entity: ViewMesureStationDetail) {
        val station = entity.measureStationDetail
        val stationColor = station.airState.colorHex.hexToColor()
        itemView.apply {
            findViewById<TextView>(R.id.parent_title).text = station.name
            findViewById<ImageView>(R.id.imageView).setColorFilter(stationColor)
            findViewById<TextView>(R.id.row_smog_value).text = station.airState.airQualityIndex.toInt().toString()
            // This uses the same rule as the parent row: metres to whole kilometres, and the label
            // is hidden below 1000.
            val distanceKm = station.updateAndGetDistance().toInt() / 1000
            if (distanceKm != 0) {
                findViewById<TextView>(R.id.parent_distance).text = "$distanceKm" + "km"
                findViewById<TextView>(R.id.parent_distance).visibility = View.VISIBLE
            } else findViewById<TextView>(R.id.parent_distance).visibility = View.GONE
            // The listener is already attached when bind runs from bindViewHolder. If the checked
            // state changes here, it fires and writes the entity's own value back.
            findViewById<CheckBox>(R.id.checkbox).isChecked = entity.isSubscribed
        }
    }

    override fun bindViewHolder(position: Int, entity: ViewMesureStationDetail) {
        itemView.setOnClickListener {
            // performClick toggles the checkbox, so the change listener records a row tap the same
            // way as a direct tap.
            itemView.findViewById<CheckBox>(R.id.checkbox).performClick()
        }
        // The listener is replaced on every binding so that a reused row writes into its current
        // entity, not a previously bound one.
        itemView.findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            entity.isSubscribed = isChecked
        }
        bind(position, entity)
    }
}
