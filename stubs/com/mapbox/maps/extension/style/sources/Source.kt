/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a style source; it keeps
 * its id.
 */
package com.mapbox.maps.extension.style.sources

abstract class Source(val sourceId: String)
