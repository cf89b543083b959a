/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a style layer; it keeps its
 * id.
 */
package com.mapbox.maps.extension.style.layers

abstract class Layer(val layerId: String)
