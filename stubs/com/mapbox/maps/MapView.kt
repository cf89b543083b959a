/*
 * Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android is served by no registry here, and it is
 * a renderer): the map view. It draws nothing; it holds the MapboxMap and the plugins (annotations,
 * gestures, location) whose state the app sets, so the app runs and tests can inspect it.
 */
package com.mapbox.maps

import android.content.Context
import android.widget.FrameLayout
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin

class MapView(context: Context) : FrameLayout(context) {

    private val mapboxMap = MapboxMap(this)

    internal val annotationPlugin = AnnotationPlugin()
    internal val gesturesPlugin = GesturesPlugin()
    internal val locationPlugin = LocationComponentPlugin()

    fun getMapboxMap(): MapboxMap = mapboxMap
}
