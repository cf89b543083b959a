/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the manager of polygon
 * annotations; it keeps them and their listeners.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolygonAnnotationManager internal constructor() :
    AnnotationManager<PolygonAnnotation, PolygonAnnotationOptions, OnPolygonAnnotationClickListener, OnPolygonAnnotationDragListener>()

fun AnnotationPlugin.createPolygonAnnotationManager(): PolygonAnnotationManager =
    PolygonAnnotationManager().also { managerList.add(it) }
