/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the annotation plugin of a
 * map view; it keeps the managers created from it.
 */
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

class AnnotationPlugin internal constructor() {

    internal val managerList = mutableListOf<AnnotationManager<*, *, *, *>>()

    /** The managers created, in order. */
    val managers: List<AnnotationManager<*, *, *, *>> get() = managerList
}

val MapView.annotations: AnnotationPlugin
    get() = annotationPlugin
