/*
 * Wraps a BusStop as a clustering map item: its name serves as both title and snippet, and the
 * flags let the icon generator pick the marker image.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.map

import library.admistad.pl.map_library.Clustering.ClusterItem

import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop

data class BusStopMarker(var busStop: BusStop, val selected: Boolean = false, val first: Boolean = false, val last: Boolean = false): ClusterItem {
    override fun getSnippet(): String? {
        return busStop.name
    }

    override fun getLatitude(): Double {
        // A stop without a position is placed at latitude and longitude 0.0 rather than failing.
        return busStop.position?.latitude ?: 0.0
    }

    override fun getLongitude(): Double {
        return busStop.position?.longitude ?: 0.0
    }

    override fun getTitle(): String? = busStop.name
}
