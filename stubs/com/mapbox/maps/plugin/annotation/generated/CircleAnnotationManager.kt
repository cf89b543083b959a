/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the manager of circle
 * annotations; it keeps them.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener
import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener

class CircleAnnotationManager internal constructor() :
    AnnotationManager<CircleAnnotation, CircleAnnotationOptions, OnAnnotationClickListener<CircleAnnotation>, OnAnnotationDragListener<CircleAnnotation>>()

fun AnnotationPlugin.createCircleAnnotationManager(): CircleAnnotationManager =
    CircleAnnotationManager().also { managerList.add(it) }
