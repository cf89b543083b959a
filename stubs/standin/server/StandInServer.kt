package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the app's outside servers (the guide server and the other services the features
 * call), which can't be had here. It serves, on 127.0.0.1 only, what the data files under
 * [dataDir] hold; each area adds its endpoints in [StandInAreas].
 *
 * Runs and tests start it and point the app at [baseUrl] through the base-URL setting
 * (`DormerenApplication.BASE_URL_PROPERTY`).
 */
class StandInServer(val dataDir: File, port: Int = 0) {

    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/"

    /** Serves every request whose path starts with [prefix] (longest prefix wins). */
    fun route(prefix: String, handler: (HttpExchange) -> Unit) {
        server.createContext(prefix) { exchange ->
            try {
                handler(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                respond(exchange, 500, "text/plain", (e.message ?: e.toString()).toByteArray())
            } finally {
                exchange.close()
            }
        }
    }

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    companion object {
        const val DATA_DIR_PROPERTY = "standin.data"

        /** Starts a server with every area's endpoints over the project's data files. */
        fun startWithAllAreas(port: Int = 0): StandInServer {
            val dir = File(System.getProperty(DATA_DIR_PROPERTY) ?: "stubs/server-data")
            val server = StandInServer(dir, port)
            StandInAreas.all.forEach { it(server) }
            return server.start()
        }

        fun respond(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
            exchange.responseHeaders.set("Content-Type", contentType)
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = startWithAllAreas(args.firstOrNull()?.toInt() ?: 0)
            println("Stand-in server at ${server.baseUrl}")
        }
    }
}
