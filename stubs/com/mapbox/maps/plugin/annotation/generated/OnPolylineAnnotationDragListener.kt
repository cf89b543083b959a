/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): drag listener of line
 * annotations.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener

interface OnPolylineAnnotationDragListener : OnAnnotationDragListener<PolylineAnnotation>
