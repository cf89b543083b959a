/*
 * Fills one list row with a measuring station's name, its air-quality index, an icon tinted with
 * the air state's hex colour and its distance in whole kilometres. The row's views are looked up
 * by id on every bind.
 */
package pl.norririo.dormeren.smog.list.normalList.viewHolders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.hexToColor
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class MesureStationViewHolder(itemView: View) : BaseViewHolder<ViewMesureStationDetail>(itemView) {
    override fun bind(position: Int, entity: ViewMesureStationDetail) {
        val measureStationDetail = entity.measureStationDetail
        val color = measureStationDetail.airState.colorHex.hexToColor()
        itemView.findViewById<TextView>(R.id.parent_title).text = measureStationDetail.name
        itemView.findViewById<ImageView>(R.id.imageView).setColorFilter(color)
        itemView.findViewById<TextView>(R.id.row_smog_value).text =
            measureStationDetail.airState.airQualityIndex.toString()

        // The distance is truncated to an Int and then integer-divided by 1000 with a "km" suffix.
        // For example, 1500 gives 1 and shows "1km", while 999 gives 0 and hides the label.
        val distance = measureStationDetail.updateAndGetDistance().toInt()
        distance.div(1000).let {
            if (it != 0) {
                itemView.findViewById<TextView>(R.id.parent_distance).apply {
                    text = "${it}km"
                    visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(R.id.parent_distance).apply {
                    visibility = View.GONE
                }
            }
        }
    }
}
