/*
 * Converts between the app's LatLng and Mapbox's Point, which takes longitude before latitude.
 */
package pl.norririo.mapboxEngine.converter

import com.mapbox.geojson.Point
import pl.norririo.library.latLngAlt.LatLng

internal fun LatLng.toMapboxLatLng(): Point = Point.fromLngLat(longitude, latitude)

internal fun Point.toLatLng(): LatLng = LatLng.create(latitude(), longitude())
