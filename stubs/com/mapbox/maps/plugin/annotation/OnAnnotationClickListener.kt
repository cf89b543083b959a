/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): annotation click listener;
 * true means the click was consumed.
 */
package com.mapbox.maps.plugin.annotation

interface OnAnnotationClickListener<T : Annotation<*>> {
    fun onAnnotationClick(annotation: T): Boolean
}
