/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the rotate gesture
 * detector handed to rotate listeners; the stand-in detects no gestures and keeps nothing.
 */
package com.mapbox.android.gestures

class RotateGestureDetector
