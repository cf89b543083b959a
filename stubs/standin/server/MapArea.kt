/*
 * Answers the map's HTTP routes from the JSON files under map/, and reads those files again on
 * every request, so edits to them show without a restart. Tiles use the standard Web Mercator
 * slippy-map numbering. tile keeps a segment when the box around its [latitude, longitude] points
 * overlaps the tile's box, and writes the points back as GeoJSON [longitude, latitude]. offlineZip
 * reads bounds as west, south, east, north. It takes the south-west corner for the smallest x and
 * largest y, and the north-east corner for the rest. It writes style.json first, then every tile
 * between those corners at each zoom from minZoom to maxZoom.
 */
package standin.server

import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLDecoder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonArray
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Stands in for the map's outside servers, over the files of `map/`:
 * - `GET /update/network`: the trail network of `network.json` (crossings and segments);
 * - `GET /osm/search?q=…`: the addresses of `addresses.json` whose name holds every word of the
 *   query (ignoring case), as the OSM geocoder answers (`display_name`, `lat`, `lon`), at most
 *   `limit` (default 10);
 * - `GET /tiles/{z}/{x}/{y}.geojson`: a map tile, computed from the network: the segments that
 *   cross the tile, as GeoJSON lines;
 * - `GET /tiles/style.json`: the online map's style, whose source is those tiles;
 * - `GET /tiles/offline.zip`: the offline map of `offline_area.json`: a `style.json` and every tile
 *   of its bounds at its zoom levels.
 */
object MapArea {

    fun register(server: StandInServer) {
        val dir = File(server.dataDir, "map")
        server.route("/update/network") { exchange ->
            json(exchange, File(dir, "network.json").readText())
        }
        server.route("/osm/search") { exchange ->
            val query = exchange.queryParameters()
            val words = query["q"].orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
            val limit = query["limit"]?.toIntOrNull() ?: 10
            val addresses = Json.parseToJsonElement(File(dir, "addresses.json").readText()).jsonArray
            val found = addresses.map { it.jsonObject }
                .filter { address ->
                    val name = address.getValue("name").jsonPrimitive.content.lowercase()
                    words.isNotEmpty() && words.all { it in name }
                }
                .take(limit)
            json(exchange, buildJsonArray {
                found.forEach { address ->
                    addJsonObject {
                        put("display_name", address.getValue("name").jsonPrimitive.content)
                        put("lat", address.getValue("latitude").jsonPrimitive.double.toString())
                        put("lon", address.getValue("longitude").jsonPrimitive.double.toString())
                    }
                }
            }.toString())
        }
        server.route("/tiles/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/tiles/")
            val network = Json.parseToJsonElement(File(dir, "network.json").readText()).jsonObject
            if (path == "offline.zip") {
                val area = Json.parseToJsonElement(File(dir, "offline_area.json").readText()).jsonObject
                StandInServer.respond(exchange, 200, "application/zip", offlineZip(network, area))
                return@route
            }
            if (path == "style.json") {
                json(exchange, style("online", server.baseUrl + "tiles/{z}/{x}/{y}.geojson", 0, 22).toString())
                return@route
            }
            val parts = path.removeSuffix(".geojson").split('/').mapNotNull { it.toIntOrNull() }
            if (parts.size != 3 || !path.endsWith(".geojson")) {
                StandInServer.respond(exchange, 404, "text/plain", "no such tile".toByteArray())
                return@route
            }
            json(exchange, tile(network, parts[0], parts[1], parts[2]).toString())
        }
    }

    private fun offlineZip(network: JsonObject, area: JsonObject): ByteArray {
        val bounds = area.getValue("bounds").jsonArray.map { it.jsonPrimitive.double }
        val minZoom = area.getValue("minZoom").jsonPrimitive.int
        val maxZoom = area.getValue("maxZoom").jsonPrimitive.int
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("style.json"))
            zip.write(style(area.getValue("name").jsonPrimitive.content, "{z}/{x}/{y}.geojson", minZoom, maxZoom).toString().toByteArray())
            zip.closeEntry()
            for (zoom in minZoom..maxZoom) {
                val (minX, maxY) = tileOf(bounds[1], bounds[0], zoom)
                val (maxX, minY) = tileOf(bounds[3], bounds[2], zoom)
                for (x in minX..maxX) for (y in minY..maxY) {
                    zip.putNextEntry(ZipEntry("$zoom/$x/$y.geojson"))
                    zip.write(tile(network, zoom, x, y).toString().toByteArray())
                    zip.closeEntry()
                }
            }
        }
        return bytes.toByteArray()
    }

    /** A map style of one line layer over the network's [tiles] of zoom [minZoom] to [maxZoom]. */
    private fun style(name: String, tiles: String, minZoom: Int, maxZoom: Int) = buildJsonObject {
        put("version", 8)
        put("name", name)
        putJsonObject("sources") {
            putJsonObject("network") {
                put("type", "geojson")
                putJsonArray("tiles") { add(tiles) }
                put("minzoom", minZoom)
                put("maxzoom", maxZoom)
            }
        }
        putJsonArray("layers") {
            addJsonObject {
                put("id", "network")
                put("type", "line")
                put("source", "network")
            }
        }
    }

    /** The segments of [network] with a point in tile [x], [y] of [zoom] (or crossing it). */
    private fun tile(network: JsonObject, zoom: Int, x: Int, y: Int): JsonObject {
        val west = tileLongitude(x, zoom)
        val east = tileLongitude(x + 1, zoom)
        val north = tileLatitude(y, zoom)
        val south = tileLatitude(y + 1, zoom)
        val segments = network.getValue("segments").jsonArray.map { it.jsonObject }.filter { segment ->
            val points = segment.getValue("points").jsonArray.map { point -> point.jsonArray.map { it.jsonPrimitive.double } }
            points.maxOf { it[0] } >= south && points.minOf { it[0] } <= north &&
                points.maxOf { it[1] } >= west && points.minOf { it[1] } <= east
        }
        return buildJsonObject {
            put("type", "FeatureCollection")
            putJsonArray("features") {
                segments.forEach { segment ->
                    addJsonObject {
                        put("type", "Feature")
                        putJsonObject("properties") {
                            put("id", segment.getValue("id").jsonPrimitive.int)
                            put("types", segment.getValue("types"))
                        }
                        putJsonObject("geometry") {
                            put("type", "LineString")
                            putJsonArray("coordinates") {
                                segment.getValue("points").jsonArray.forEach { point ->
                                    val (lat, lng) = point.jsonArray.map { it.jsonPrimitive.double }
                                    addJsonArray { add(lng); add(lat) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun tileOf(latitude: Double, longitude: Double, zoom: Int): Pair<Int, Int> {
        val n = 2.0.pow(zoom)
        val x = floor((longitude + 180) / 360 * n).toInt()
        val phi = latitude * PI / 180
        val y = floor((1 - ln(tan(phi) + 1 / kotlin.math.cos(phi)) / PI) / 2 * n).toInt()
        return x to y
    }

    private fun tileLongitude(x: Int, zoom: Int): Double = x / 2.0.pow(zoom) * 360 - 180

    private fun tileLatitude(y: Int, zoom: Int): Double {
        val n = PI - 2 * PI * y / 2.0.pow(zoom)
        return 180 / PI * atan(0.5 * (exp(n) - exp(-n)))
    }

    private fun HttpExchange.queryParameters(): Map<String, String> =
        requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun json(exchange: HttpExchange, body: String) =
        StandInServer.respond(exchange, 200, "application/json", body.toByteArray())
}
