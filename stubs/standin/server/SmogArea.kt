package standin.server

import com.sun.net.httpserver.HttpExchange
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Stands in for the air-quality server that the smog feature calls (`smog.provider.SmogApi`, base
 * URL `R.string.smog_url`, a path below the app's base URL):
 * - `GET /smog/api/stations`: the measuring stations of `smog/stations.json` as they are
 *   (`id`, `name`, `latitude`, `longitude`, `current{airQualityIndex, colorHex, name, …}`);
 * - `GET /smog/api/average`: the stations' mean air-quality index, with the level name and colour
 *   of the station nearest to that mean.
 *
 * The data file is read on each request; without it (or with a file that is no station list) the
 * server answers 500, as the real one does when its data is unavailable.
 */
object SmogArea {

    const val PATH = "/smog/api/"

    fun register(server: StandInServer) {
        val stationsFile = File(File(server.dataDir, "smog"), "stations.json")
        endpoint(server, "stations") { exchange ->
            json(exchange, 200, readStations(stationsFile).toString())
        }
        endpoint(server, "average") { exchange ->
            val stations = readStations(stationsFile).map { it.jsonObject.getValue("current").jsonObject }
            val mean = stations.map { it.getValue("airQualityIndex").jsonPrimitive.double }.average()
            val nearest = stations.minBy { Math.abs(it.getValue("airQualityIndex").jsonPrimitive.double - mean) }
            json(exchange, 200, buildJsonObject {
                put("airQualityIndex", mean)
                put("name", nearest.getValue("name").jsonPrimitive.content)
                put("colorHex", nearest.getValue("colorHex").jsonPrimitive.content)
            }.toString())
        }
    }

    private fun readStations(file: File): JsonArray = Json.parseToJsonElement(file.readText()).jsonArray

    private fun endpoint(server: StandInServer, name: String, handler: (HttpExchange) -> Unit) {
        val path = PATH + name
        server.route(path) { exchange ->
            when {
                exchange.requestURI.path != path -> json(exchange, 404, """{"error":"not found"}""")
                exchange.requestMethod != "GET" -> json(exchange, 405, """{"error":"method not allowed"}""")
                else -> handler(exchange)
            }
        }
    }

    private fun json(exchange: HttpExchange, status: Int, body: String) =
        StandInServer.respond(exchange, status, "application/json; charset=utf-8", body.toByteArray())
}
