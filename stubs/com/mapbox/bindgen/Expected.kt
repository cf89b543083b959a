/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a value or an error.
 */
package com.mapbox.bindgen

class Expected<E, V>(val value: V? = null, val error: E? = null)
