package pl.norririo.dormeren.commonUi.server

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import kotlin.concurrent.thread
import pl.norririo.dormeren.commonModel.configuration.AppConstants

/**
 * A small HTTP server on 127.0.0.1 that serves the app's local files (the offline map) to its own
 * views. Each GET goes to the routers in order; the first answer wins, none gives 404. It starts
 * on a free port, written to [AppConstants.serverPort].
 */
class LocalServer {

    /** Answers the requests whose path it knows; null for the others. */
    fun interface HttpRouter {
        fun route(path: String): Response?
    }

    class Response(val contentType: String, val body: ByteArray)

    private val routers = mutableListOf<HttpRouter>()
    private var socket: ServerSocket? = null

    @Synchronized
    fun addRouter(router: HttpRouter) {
        routers.add(router)
        if (socket == null) start()
    }

    private fun start() {
        val server = ServerSocket(0, BACKLOG, InetAddress.getLoopbackAddress())
        socket = server
        AppConstants.serverPort = server.localPort
        thread(name = "LocalServer", isDaemon = true) {
            while (!server.isClosed) {
                val client = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { client.use(::answer) }
            }
        }
    }

    private fun answer(client: Socket) {
        val reader = BufferedReader(InputStreamReader(client.getInputStream(), Charsets.ISO_8859_1))
        val requestLine = reader.readLine() ?: return
        while (!reader.readLine().isNullOrEmpty()) Unit
        val parts = requestLine.split(' ')
        val path = parts.getOrNull(1)?.let { runCatching { URI(it).path }.getOrNull() }
        val response = if (parts.firstOrNull() == "GET" && path != null) {
            synchronized(this) { routers.toList() }.firstNotNullOfOrNull { it.route(path) }
        } else {
            null
        }
        val status = if (response != null) "200 OK" else "404 Not Found"
        val body = response?.body ?: ByteArray(0)
        val head = "HTTP/1.1 $status\r\nContent-Type: ${response?.contentType ?: "text/plain"}\r\n" +
            "Content-Length: ${body.size}\r\nConnection: close\r\n\r\n"
        client.getOutputStream().apply {
            write(head.toByteArray(Charsets.ISO_8859_1))
            write(body)
            flush()
        }
    }

    private companion object {
        const val BACKLOG = 16
    }
}
