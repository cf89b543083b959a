/*
 * Builds Google Maps MarkerOptions from the position, icon, snippet and title that the clustering
 * library passes in.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.map

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import library.admistad.pl.map_library.Marker.MarkerOptionsCreator

class MarkerCreator: MarkerOptionsCreator {
    override fun create(latLng: LatLng, markerIcon: BitmapDescriptor, markerSnippet: String?, markerTitle: String?): MarkerOptions {
        // Anchoring at 0.5, 0.5 centres the icon on the position, instead of the default
        // bottom-centre point.
        return MarkerOptions()
                .position(latLng)
                .icon(markerIcon)
                .snippet(markerSnippet)
                .title(markerTitle)
                .anchor(0.5f, 0.5f)

    }
}
