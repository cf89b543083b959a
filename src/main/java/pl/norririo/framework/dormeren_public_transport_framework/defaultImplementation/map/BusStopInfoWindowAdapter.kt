/*
 * Builds the custom info window for a bus stop marker and fills its name label from the
 * BusStopMarker item the cluster adapter passes in, reusing one inflated view across calls.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.map

import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.model.Marker

import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter

import pl.norririo.framework.dormeren_public_transport_framework.R

class BusStopInfoWindowAdapter(context: Context):
        AbstractClusterInfoAdapter<BusStopMarker>(context) {

    private var view: View? = null

    override fun getInfoWindow(marker: Marker, item: BusStopMarker?): View {
        // The info window view is inflated once and reused
        if (view == null) {
            view = layoutInflater.inflate(R.layout.bus_stop_info_window, null)
        }
        val localView = view!!
        // When item is null, the reused view is returned as it stands, still showing the last name
        // written into it.
        item?.let {
            with(localView.findViewById<TextView>(R.id.bus_stop_name)){
                this.text = it.busStop.name
            }
        }
        return localView
    }

    /**
     * Always returns null, so this adapter supplies no separate contents view.
     */
    override fun getInfoContents(marker: Marker, itemFromMarker: BusStopMarker?): Nothing? {
        return null
    }
}
