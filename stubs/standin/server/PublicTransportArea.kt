package standin.server

import java.io.File

/**
 * The public-transport database files, under `pt/` of the data folder:
 * `update/database/public_transport_{structure,database}.json`. Their update time, the
 * "publicTransport" entry of `update/time`, is served by [GuideArea].
 */
object PublicTransportArea {

    private const val PREFIX = "public_transport_"

    fun register(server: StandInServer) {
        val folder = File(server.dataDir, "pt")
        server.route("/update/database/$PREFIX") { exchange ->
            val file = File(folder, exchange.requestURI.path.substringAfterLast('/'))
            if (file.isFile && file.extension == "json") {
                StandInServer.respond(exchange, 200, "application/json; charset=utf-8", file.readBytes())
            } else {
                StandInServer.respond(exchange, 404, "text/plain", "Not found".toByteArray())
            }
        }
    }
}
