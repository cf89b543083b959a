/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the options an annotation
 * is made from.
 */
package com.mapbox.maps.plugin.annotation

interface AnnotationOptions<T : Annotation<*>> {
    fun build(id: Long): T
}
