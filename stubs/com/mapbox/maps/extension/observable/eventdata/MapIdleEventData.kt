/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the data of a map-idle event.
 */
package com.mapbox.maps.extension.observable.eventdata

data class MapIdleEventData(val begin: Long, val end: Long?)
