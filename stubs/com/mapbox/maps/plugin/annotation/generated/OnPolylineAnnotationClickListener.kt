/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): click listener of line
 * annotations.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener

fun interface OnPolylineAnnotationClickListener : OnAnnotationClickListener<PolylineAnnotation>
