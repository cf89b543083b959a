/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the manager of line
 * annotations; it keeps them and their listeners.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolylineAnnotationManager internal constructor() :
    AnnotationManager<PolylineAnnotation, PolylineAnnotationOptions, OnPolylineAnnotationClickListener, OnPolylineAnnotationDragListener>()

fun AnnotationPlugin.createPolylineAnnotationManager(): PolylineAnnotationManager =
    PolylineAnnotationManager().also { managerList.add(it) }
