/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): camera-change listener.
 */
package com.mapbox.maps.plugin.delegates.listeners

import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData

fun interface OnCameraChangeListener {
    fun onCameraChanged(eventData: CameraChangedEventData)
}
