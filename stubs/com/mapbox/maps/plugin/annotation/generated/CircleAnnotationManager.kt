/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the manager of circle
 * annotations; it keeps them and their listeners.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class CircleAnnotationManager internal constructor() :
    AnnotationManager<CircleAnnotation, CircleAnnotationOptions, OnCircleAnnotationClickListener, OnCircleAnnotationDragListener>()

fun AnnotationPlugin.createCircleAnnotationManager(): CircleAnnotationManager =
    CircleAnnotationManager().also { managerList.add(it) }
