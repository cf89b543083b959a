package pl.norririo.dormeren.mapServices.locationFinder

import pl.norririo.library.latLngAlt.LatLng

/** An address the OSM geocoder found. */
class OsmPlace(
    val name: String,
    val position: LatLng
)
