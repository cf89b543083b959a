/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): an annotation on the map
 * (marker, line, polygon or circle); it keeps its id.
 */
package com.mapbox.maps.plugin.annotation

abstract class Annotation<G>(val id: Long)
