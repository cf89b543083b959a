/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the gestures plugin of a
 * map view. It detects no touches; it keeps which gestures are enabled and the click, move and
 * rotate listeners, so tests can read them and fire the listeners.
 */
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapView

class GesturesPlugin internal constructor() {

    var rotateEnabled: Boolean = true
    var scrollEnabled: Boolean = true
    var pinchToZoomEnabled: Boolean = true
    var pitchEnabled: Boolean = true

    val mapClickListeners: MutableList<OnMapClickListener> = mutableListOf()
    val moveListeners: MutableList<OnMoveListener> = mutableListOf()
    val rotateListeners: MutableList<OnRotateListener> = mutableListOf()

    fun addOnMapClickListener(onMapClickListener: OnMapClickListener) {
        mapClickListeners.add(onMapClickListener)
    }

    fun addOnMoveListener(onMoveListener: OnMoveListener) {
        moveListeners.add(onMoveListener)
    }

    fun addOnRotateListener(onRotateListener: OnRotateListener) {
        rotateListeners.add(onRotateListener)
    }
}

val MapView.gestures: GesturesPlugin
    get() = gesturesPlugin
