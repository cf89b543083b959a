/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the user-location puck; it
 * keeps the images set.
 */
package com.mapbox.maps.plugin

import android.graphics.drawable.Drawable

sealed class LocationPuck

data class LocationPuck2D(
    val topImage: Drawable? = null,
    val bearingImage: Drawable? = null,
) : LocationPuck()
