/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the manager of polygon
 * annotations; it keeps them.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener
import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener

class PolygonAnnotationManager internal constructor() :
    AnnotationManager<PolygonAnnotation, PolygonAnnotationOptions, OnAnnotationClickListener<PolygonAnnotation>, OnAnnotationDragListener<PolygonAnnotation>>()

fun AnnotationPlugin.createPolygonAnnotationManager(): PolygonAnnotationManager =
    PolygonAnnotationManager().also { managerList.add(it) }
