/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a style expression value
 * (such as a query filter); it keeps the JSON text it was made from.
 */
package com.mapbox.bindgen

class Value(val json: String)
