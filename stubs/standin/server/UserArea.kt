package standin.server

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Stands in for the user-account service (sign-in is an outside service whose endpoints are not in
 * the tree): it keeps, in memory while it runs, the accounts it is given and their sessions.
 * - `POST /user/api/sign-up` (form `login`, `password`, `confirm_password`, `email`):
 *   `{token, user{login, email, points, avatar}}`, or 422 with the refused fields and their
 *   messages, `{field: [message]}`;
 * - `POST /user/api/sign-in` (form `login`, `password`): the same session, or 401 with `{message}`;
 * - `GET /user/api/points-history` with `Authorization: Bearer <token>`: `{history: []}` (the
 *   stand-in gives no points), or 401;
 * - `DELETE /user/api/account` with `Authorization: Bearer <token>`: removes that account and its
 *   sessions, or 401;
 * - `GET /user/avatar.png`: the avatar every account gets.
 *
 * The texts come from `user/server.json`. Other areas ask [isKnownSession] which sessions exist.
 */
object UserArea {

    private val servers: MutableMap<StandInServer, UserServer> = Collections.synchronizedMap(WeakHashMap())

    fun register(server: StandInServer) {
        val users = UserServer(File(server.dataDir, "user"))
        servers[server] = users
        endpoint(server, "/user/api/sign-up", "POST") { users.signUp(it) }
        endpoint(server, "/user/api/sign-in", "POST") { users.signIn(it) }
        endpoint(server, "/user/api/points-history", "GET") { users.pointsHistory(it) }
        endpoint(server, "/user/api/account", "DELETE") { users.remove(it) }
        server.route("/user/avatar.png") { exchange ->
            StandInServer.respond(exchange, 200, "image/png", File(server.dataDir, "user/avatar.png").readBytes())
        }
    }

    /** Whether [token] is the session of an account that [server]'s user area holds. */
    fun isKnownSession(server: StandInServer, token: String): Boolean = servers[server]?.isKnownSession(token) ?: false

    private fun endpoint(server: StandInServer, path: String, method: String, handler: (HttpExchange) -> Unit) =
        server.route(path) { exchange ->
            when {
                exchange.requestURI.path != path -> json(exchange, 404, message("Not found"))
                exchange.requestMethod != method -> json(exchange, 405, message("Method not allowed"))
                else -> handler(exchange)
            }
        }

    internal fun json(exchange: HttpExchange, status: Int, body: JsonObject) =
        StandInServer.respond(exchange, status, "application/json; charset=utf-8", body.toString().toByteArray())

    internal fun message(text: String) = buildJsonObject { put("message", text) }

    internal fun fieldErrors(errors: Map<String, String>) = buildJsonObject {
        errors.forEach { (field, error) -> putJsonArray(field) { add(error) } }
    }
}

private class UserServer(dir: File) {

    private class Account(val login: String, val password: String, val email: String)

    private val settings = Json.parseToJsonElement(File(dir, "server.json").readText()).jsonObject
    private val avatar = settings.getValue("avatar").jsonPrimitive.content
    private val errors = settings.getValue("errors").jsonObject.mapValues { it.value.jsonPrimitive.content }

    private val accounts = mutableMapOf<String, Account>()
    private val sessions = mutableMapOf<String, String>()
    private val random = SecureRandom()

    @Synchronized
    fun isKnownSession(token: String): Boolean = token in sessions

    @Synchronized
    fun signUp(exchange: HttpExchange) {
        val form = form(exchange)
        val login = form["login"].orEmpty().trim()
        val password = form["password"].orEmpty()
        val email = form["email"].orEmpty().trim()
        val fieldErrors = buildMap {
            listOf("login" to login, "password" to password, "confirm_password" to form["confirm_password"].orEmpty(), "email" to email)
                .filter { it.second.isEmpty() }
                .forEach { put(it.first, errors.getValue("required")) }
            if ("email" !in this && !EMAIL.matches(email)) put("email", errors.getValue("email"))
            if ("confirm_password" !in this && form["confirm_password"] != password) {
                put("confirm_password", errors.getValue("password_mismatch"))
            }
            if ("login" !in this && login in accounts) put("login", errors.getValue("login_taken"))
        }
        if (fieldErrors.isNotEmpty()) {
            UserArea.json(exchange, 422, UserArea.fieldErrors(fieldErrors))
            return
        }
        val account = Account(login, password, email)
        accounts[login] = account
        session(exchange, account)
    }

    @Synchronized
    fun signIn(exchange: HttpExchange) {
        val form = form(exchange)
        val account = accounts[form["login"].orEmpty().trim()]?.takeIf { it.password == form["password"] }
        if (account == null) {
            UserArea.json(exchange, 401, UserArea.message(errors.getValue("wrong_credentials")))
            return
        }
        session(exchange, account)
    }

    @Synchronized
    fun pointsHistory(exchange: HttpExchange) {
        if (signedIn(exchange) == null) {
            UserArea.json(exchange, 401, UserArea.message(errors.getValue("unauthorized")))
            return
        }
        UserArea.json(exchange, 200, buildJsonObject { putJsonArray("history") {} })
    }

    @Synchronized
    fun remove(exchange: HttpExchange) {
        val login = signedIn(exchange)
        if (login == null) {
            UserArea.json(exchange, 401, UserArea.message(errors.getValue("unauthorized")))
            return
        }
        accounts.remove(login)
        sessions.values.removeAll { it == login }
        UserArea.json(exchange, 200, buildJsonObject { put("status", "OK") })
    }

    /** The login of the session the request's `Authorization: Bearer <token>` names, if there is one. */
    private fun signedIn(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.let { sessions[it] }

    private fun session(exchange: HttpExchange, account: Account) {
        val token = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        sessions[token] = account.login
        UserArea.json(exchange, 200, buildJsonObject {
            put("token", token)
            putJsonObject("user") {
                put("login", account.login)
                put("email", account.email)
                put("points", 0)
                put("avatar", baseUrl(exchange) + avatar)
            }
        })
    }

    private fun baseUrl(exchange: HttpExchange) = "http://127.0.0.1:${exchange.localAddress.port}/"

    /** The fields of an `application/x-www-form-urlencoded` body. */
    private fun form(exchange: HttpExchange): Map<String, String> =
        String(exchange.requestBody.readBytes(), Charsets.UTF_8).split("&").filter { it.isNotEmpty() }
            .map { it.split("=", limit = 2).map { part -> URLDecoder.decode(part, Charsets.UTF_8) } }
            .associate { it[0] to it.getOrElse(1) { "" } }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
