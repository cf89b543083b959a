/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): rotate gesture listener.
 */
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.RotateGestureDetector

interface OnRotateListener {
    fun onRotateBegin(detector: RotateGestureDetector)
    fun onRotate(detector: RotateGestureDetector)
    fun onRotateEnd(detector: RotateGestureDetector)
}
