package standin.server

import com.sun.net.httpserver.HttpExchange
import java.io.File

/**
 * The guide server's endpoints, over the files under `guide/` of the data folder:
 * - `update/time`: the update time of each database folder there is (`guide/` is the guide
 *   database, "normal"; `pt/` the public-transport one), the newest modification
 *   time of its database files;
 * - `update/database/{name}`: the database files (structure and content JSON);
 * - `media/get/{id}`, `media/thumb/{id}`: the media file `guide/media/{id}.*` (one size for all);
 * - `media/marker/{categoryId}`: the category's map marker, `guide/markers/{categoryId}.png`.
 */
object GuideArea {

    private val databases = mapOf("normal" to "guide", "publicTransport" to "pt")

    fun register(server: StandInServer) {
        val guide = File(server.dataDir, "guide")
        server.route("/update/time") { exchange ->
            val times = databases.mapNotNull { (key, folder) ->
                val files = File(server.dataDir, folder).listFiles { file -> file.isFile && file.name.endsWith(".json") }
                files?.takeIf { it.isNotEmpty() }?.let { "\"$key\":${it.maxOf(File::lastModified)}" }
            }
            StandInServer.respond(exchange, 200, "application/json", "{\"updateTimes\":{${times.joinToString(",")}}}".toByteArray())
        }
        server.route("/update/database/") { exchange ->
            serve(exchange, File(guide, exchange.lastSegment()))
        }
        server.route("/media/get/") { exchange -> serve(exchange, mediaFile(guide, exchange.lastSegment())) }
        server.route("/media/thumb/") { exchange -> serve(exchange, mediaFile(guide, exchange.lastSegment())) }
        server.route("/media/marker/") { exchange -> serve(exchange, File(guide, "markers/${exchange.lastSegment()}.png")) }
    }

    private fun HttpExchange.lastSegment(): String = requestURI.path.substringAfterLast('/')

    private fun mediaFile(guide: File, id: String): File? =
        File(guide, "media").listFiles { file -> file.nameWithoutExtension == id }?.firstOrNull()

    private fun serve(exchange: HttpExchange, file: File?) {
        if (file == null || !file.isFile || file.name.startsWith(".")) {
            StandInServer.respond(exchange, 404, "text/plain", "Not found".toByteArray())
            return
        }
        val type = when (file.extension) {
            "json" -> "application/json; charset=utf-8"
            "png" -> "image/png"
            "wav" -> "audio/wav"
            else -> "application/octet-stream"
        }
        StandInServer.respond(exchange, 200, type, file.readBytes())
    }
}
