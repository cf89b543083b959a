/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): annotation drag listener.
 */
package com.mapbox.maps.plugin.annotation

interface OnAnnotationDragListener<T : Annotation<*>> {
    fun onAnnotationDragStarted(annotation: Annotation<*>)
    fun onAnnotationDrag(annotation: Annotation<*>)
    fun onAnnotationDragFinished(annotation: Annotation<*>)
}
