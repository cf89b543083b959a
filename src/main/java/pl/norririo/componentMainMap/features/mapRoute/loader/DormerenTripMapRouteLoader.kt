/*
 * Builds the map route of one guide trip in three reads: the trip row through the trip repository,
 * the line from the trip_segment rows, and the places from trip_object joined to item. The trip
 * gives the route its name, length and duration. A missing trip ends the load as NOT_FOUND before
 * any other query runs.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import pl.norririo.componentMainMap.features.map.mapRoute.toMapPoi
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRouteResult
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** A trip of the guide: its segments joined into one line, and its places in their order. */
class DormerenTripMapRouteLoader(private val itemId: ItemId) : MapRouteLoader() {

    override suspend fun load(sources: MapRouteSources): MapRouteResult {
        val trip = sources.tripRepository.getTrips(
            ItemSqlBuilder().withSimple().withTripAttributes()
                .filterByType { trip() }
                .filterById { equal(itemId.rawValue) }
                .buildSql()
        ).firstOrNull() ?: return MapRouteResult.Failed(MapRouteResult.Reason.NOT_FOUND)

        // Segments are read in their ordinary order, and each row's points column is a JSON list
        // of [latitude, longitude] pairs. The lists are flattened into one, so segments
        // [[a,b],[b,c]] give a,b,b,c before the fold drops the repeated b, comparing only latitude
        // and longitude.
        val points = DormerenDatabaseManager.query(
            RawSql("SELECT points FROM trip_segment WHERE trip_id = ? ORDER BY ordinary", listOf(itemId.rawValue.toString()))
        ) { cursor -> cursor.getString(0) }
            .flatMap { json -> Serialization.commonJson.decodeFromString(POINTS, json) }
            .map { LatLng.create(it[0], it[1]) }
            // Each segment starts where the one before ends.
            .fold(mutableListOf<LatLng>()) { line, point ->
                line.apply { if (lastOrNull()?.let { it.latitude == point.latitude && it.longitude == point.longitude } != true) add(point) }
            }

        // Places come in their order on the trip, with just the columns toMapPoi reads.
        val places = sources.placeRepository.getPlaces(
            RawSql(
                "SELECT item.id, item.name, item.main_category_id, item.photo_id, item.latitude, item.longitude " +
                    "FROM trip_object JOIN item ON item.id = trip_object.object_id " +
                    "WHERE trip_object.trip_id = ? ORDER BY trip_object.ordinary",
                listOf(itemId.rawValue.toString())
            )
        )

        return MapRouteResult.Loaded(
            MapRoute(
                name = trip.name,
                points = points,
                pois = places.mapNotNull { it.toMapPoi(TRIP_PLACES) },
                length = trip.distance,
                duration = trip.duration,
                trip = trip
            )
        )
    }

    private companion object {
        /**
         * The cluster group and id kind of every marker of the trip, so these markers cluster with
         * one another.
         */
        const val TRIP_PLACES = "trip_places"
        val POINTS = ListSerializer(ListSerializer(Double.serializer()))
    }
}
