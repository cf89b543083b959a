/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): one feature found by a
 * rendered-feature query.
 */
package com.mapbox.maps

import com.mapbox.geojson.Feature

class QueriedFeature(val feature: Feature)
