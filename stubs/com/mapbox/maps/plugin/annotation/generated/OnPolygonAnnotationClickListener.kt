/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): click listener of polygon
 * annotations.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener

fun interface OnPolygonAnnotationClickListener : OnAnnotationClickListener<PolygonAnnotation>
