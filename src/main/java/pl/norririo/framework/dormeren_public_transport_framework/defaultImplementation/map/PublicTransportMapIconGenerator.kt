/*
 * Picks the drawable resource for each bus stop marker from its selected, first and last flags,
 * then wraps it as a BitmapDescriptor. Values from the supplied settings are used when present,
 * and built-in drawables are used when settings is null.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.map

import android.content.Context

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import library.admistad.pl.map_library.Clustering.DefaultIconGenerator

import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.settings.AbstractPublicTransportSettings

class PublicTransportMapIconGenerator(val context: Context, val settings: AbstractPublicTransportSettings?): DefaultIconGenerator<BusStopMarker>(context) {
    override fun getClusterItemIcon(clusterItem: BusStopMarker): BitmapDescriptor {
        // The flags are checked in the order selected, first, last, so a marker that is both
        // selected and last gets the selected icon.
        val image = if(clusterItem.selected) {
            settings?.busStopMarkerSelected ?: R.drawable.bus_stop_marker
        }
        else if(clusterItem.first) {
            settings?.firstBusStopMarker ?: R.drawable.first_bus_stop
        }
        else if(clusterItem.last) {
            settings?.lastBusStopMarker ?: R.drawable.last_bus_stop
        }
        else{
            // Without settings, selected and plain stops both get the bus_stop_marker drawable.
            settings?.busStopMarkerUnselected ?: R.drawable.bus_stop_marker
        }
        return BitmapDescriptorFactory.fromResource(image)
        }
}
