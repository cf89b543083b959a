/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the user-location component
 * of a map view. It shows nothing; it keeps whether it is enabled, the puck set and whether the
 * puck shows the bearing.
 */
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck

class LocationComponentPlugin internal constructor() {

    var enabled: Boolean = false
    var locationPuck: LocationPuck? = null
    var puckBearingEnabled: Boolean = false
}

val MapView.location: LocationComponentPlugin
    get() = locationPlugin
