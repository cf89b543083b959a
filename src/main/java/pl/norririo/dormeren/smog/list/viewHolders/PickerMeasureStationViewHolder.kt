/*
 * Binds a row of the station picker list, showing the same station summary as the expandable list
 * plus a checkbox that mirrors and edits the entity's isSubscribed flag. bindViewHolder installs
 * the listeners first and then calls bind, so each reuse of the view writes to the entity it now
 * shows rather than to an earlier one.
 */
package pl.norririo.dormeren.smog.list.viewHolders

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.hexToColor
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class PickerMeasureStationViewHolder(itemView: View) :
    BaseViewHolder<ViewMesureStationDetail>(itemView) {

    private val parentTitle: TextView = itemView.findViewById(R.id.parent_title)

    private val imageView: ImageView = itemView.findViewById(R.id.imageView)

    private val rowSmogValue: TextView = itemView.findViewById(R.id.row_smog_value)

    private val parentDistance: TextView = itemView.findViewById(R.id.parent_distance)

    private val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)

    /**
     * Method containing logic for items binding.
     */
    override fun bind(
        position: Int,
        entity: ViewMesureStationDetail
    ) {
        val mesureStationDetail = entity.mesureStationDetail

        val color = mesureStationDetail.airState.colorHex.hexToColor()

        parentTitle.text = mesureStationDetail.name
        imageView.setColorFilter(color)
        rowSmogValue.text = mesureStationDetail.airState.airQualityIndex.toString()

        // This uses the same truncating division as the expandable row, so a result under 1000
        // yields 0 and hides the label.
        val distance = mesureStationDetail.updateAndGetDistance().toInt() / 1000
        if (distance != 0) {
            parentDistance.text = "${distance}km"
            parentDistance.visibility = View.VISIBLE
        } else {
            parentDistance.visibility = View.GONE
        }
        // When reached from bindViewHolder, the listener is already installed, so a change here
        // also fires it and writes the same value back to the entity.
        checkBox.isChecked = entity.isSubscribed
    }

    override fun bindViewHolder(position: Int, entity: ViewMesureStationDetail) {
        itemView.setOnClickListener {
            // A click anywhere on the row toggles the checkbox, which fires the checked-change
            // listener below.
            checkBox.performClick()
        }

        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            entity.isSubscribed = isChecked
        }

        bind(position, entity)
    }
}
