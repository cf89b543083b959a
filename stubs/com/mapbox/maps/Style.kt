/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the loaded map style.
 * It draws nothing; it keeps the style URI, and the sources and layers of its JSON and those the
 * app adds, in order.
 */
package com.mapbox.maps

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source
import java.net.URL
import org.json.JSONObject

class Style internal constructor(val styleURI: String) {

    internal val sourceList = mutableListOf<Source>()
    internal val layerList = mutableListOf<Layer>()

    /** The sources added, in order. */
    val sources: List<Source> get() = sourceList

    /** The layers added, bottom first. */
    val layers: List<Layer> get() = layerList

    fun removeStyleLayer(layerId: String) {
        layerList.removeAll { it.layerId == layerId }
    }

    fun removeStyleSource(sourceId: String) {
        sourceList.removeAll { it.sourceId == sourceId }
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    /** A source of the style's JSON: its type and tile URL templates. */
    class JsonSource internal constructor(sourceId: String, val type: String, val tiles: List<String>) : Source(sourceId)

    /** A layer of the style's JSON: its type and the source it shows. */
    class JsonLayer internal constructor(layerId: String, val type: String, val sourceId: String) : Layer(layerId)

    internal companion object {
        /** The style at [uri] (http: or file:) with the sources and layers its JSON declares. */
        fun read(uri: String): Style {
            val json = JSONObject(URL(uri).readText())
            val style = Style(uri)
            val sources = json.getJSONObject("sources")
            sources.keys().forEach { id ->
                val source = sources.getJSONObject(id)
                val tiles = source.optJSONArray("tiles")
                style.sourceList += JsonSource(id, source.getString("type"), List(tiles?.length() ?: 0) { tiles!!.getString(it) })
            }
            val layers = json.getJSONArray("layers")
            for (i in 0 until layers.length()) {
                val layer = layers.getJSONObject(i)
                style.layerList += JsonLayer(layer.getString("id"), layer.getString("type"), layer.optString("source"))
            }
            return style
        }
    }
}
