/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the data of a camera-change
 * event.
 */
package com.mapbox.maps.extension.observable.eventdata

data class CameraChangedEventData(val begin: Long, val end: Long?)
