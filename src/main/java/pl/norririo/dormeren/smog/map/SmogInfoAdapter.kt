/*
 * Builds the map info window for a clustered station marker, showing the station's name, its
 * index, its tinted icon, its distance in whole kilometres and its air-state name. One inflated
 * view is kept and reused for every marker, so each call overwrites the contents left by the
 * previous one.
 */
package pl.norririo.dormeren.smog.map

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.Marker
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.hexToColor
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class SmogInfoAdapter(context: Context) : AbstractClusterInfoAdapter<ViewMesureStationDetail>(context) {
    /**
     * The layout is inflated on the first call only and then shared by all markers.
     */
    private var view: View? = null

    override fun getInfoWindow(marker: Marker, item: ViewMesureStationDetail?): View {
        if (view == null)
            view = layoutInflater.inflate(R.layout.base_row_info_adapter, null)

        // The fields are updated only when an item is present. A null item returns the view still
        // showing the last station bound to it.
        return view!!.apply {
            if (item != null) {

                val measureStationDetail = item.measureStationDetail
                val color = measureStationDetail.airState.colorHex.hexToColor()

                findViewById<TextView>(R.id.parent_title).text = item.measureStationDetail.name

                findViewById<TextView>(R.id.parent_title).text = measureStationDetail.name
                findViewById<ImageView>(R.id.imageView).setColorFilter(color)
                // The index is converted with toInt, which drops any fraction, so 42.9 is shown as
                // "42".
                findViewById<TextView>(R.id.row_smog_value).text = measureStationDetail.airState.airQualityIndex.toInt().toString()

                val distance = measureStationDetail.updateAndGetDistance().toInt()
                // The distance is shown in whole kilometres after integer division by 1000. A
                // value of 0 km, such as 800, hides the label.
                distance.div(1000).let {
                    if (it != 0) {
                        findViewById<TextView>(R.id.parent_distance).apply {
                            text = "${it}km"
                            visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<TextView>(R.id.parent_distance).apply {
                            visibility = View.GONE
                        }
                    }
                }
                findViewById<TextView>(R.id.row_smog_info).text = measureStationDetail.airState.name
            }
        }
    }

    /**
     * No separate contents view is supplied; the whole window is built by getInfoWindow.
     */
    override fun getInfoContents(marker: Marker, itemFromMarker: ViewMesureStationDetail?): Nothing? = null


}
