/*
 * Searches addresses through an HTTP geocoder. The query, the province name and the limit go into
 * the search URL, the JSON array that comes back is decoded into places with parsed coordinates,
 * and the places are ordered by distance from the user when a position is known.
 */
package pl.norririo.dormeren.mapServices.locationFinder

import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng

/**
 * Finds addresses with the OSM geocoder at [searchUrl] (`?q=…&limit=…`). Results nearer to the
 * user's position come first.
 */
class OsmRepository(
    private val searchUrl: String,
    private val limit: Int = 10
) {

    @Serializable
    private class OsmResponse(val display_name: String, val lat: String, val lon: String)

    suspend fun query(clause: String, userLatLng: LatLng?, province: Province): List<OsmPlace> {
        /**
         * Both texts are form-encoded, so a space in the clause is sent as "+".
         */
        val url = "$searchUrl?q=${URLEncoder.encode(clause, "UTF-8")}&province=${URLEncoder.encode(province.name, "UTF-8")}&limit=$limit"
        /**
         * The blocking read runs on the IO dispatcher; exceptions from the read propagate to the
         * caller.
         */
        val json = withContext(Dispatchers.IO) { URL(url).readText() }
        val places = Serialization.commonJson
            .decodeFromString(kotlinx.serialization.builtins.ListSerializer(OsmResponse.serializer()), json)
            .map { OsmPlace(it.display_name, LatLng.create(it.lat.toDouble(), it.lon.toDouble())) }
        /**
         * sortedBy is stable, so places at equal distance keep the geocoder's order.
         */
        return if (userLatLng == null) places else places.sortedBy { it.position.distanceToPoint(userLatLng) }
    }
}
