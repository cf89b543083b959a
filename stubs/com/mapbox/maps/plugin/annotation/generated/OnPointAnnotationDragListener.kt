/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): drag listener of point (marker)
 * annotations.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener

interface OnPointAnnotationDragListener : OnAnnotationDragListener<PointAnnotation>
