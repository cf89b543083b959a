/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the manager of point (marker)
 * annotations; it keeps them and their listeners.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotationManager internal constructor() :
    AnnotationManager<PointAnnotation, PointAnnotationOptions, OnPointAnnotationClickListener, OnPointAnnotationDragListener>()

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager =
    PointAnnotationManager().also { managerList.add(it) }
