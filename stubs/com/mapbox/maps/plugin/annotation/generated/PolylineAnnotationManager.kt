/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the manager of line
 * annotations; it keeps them.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener
import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener

class PolylineAnnotationManager internal constructor() :
    AnnotationManager<PolylineAnnotation, PolylineAnnotationOptions, OnAnnotationClickListener<PolylineAnnotation>, OnAnnotationDragListener<PolylineAnnotation>>()

fun AnnotationPlugin.createPolylineAnnotationManager(): PolylineAnnotationManager =
    PolylineAnnotationManager().also { managerList.add(it) }
