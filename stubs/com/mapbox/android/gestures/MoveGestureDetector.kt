/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the move (pan) gesture
 * detector handed to move listeners; the stand-in detects no gestures and keeps nothing.
 */
package com.mapbox.android.gestures

class MoveGestureDetector
