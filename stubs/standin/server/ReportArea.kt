package standin.server

import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Stands in for the report server ("fixit" API) that the report-problem feature calls
 * (`featureReportProblem`, `reportProblemEngineLibrary`): categories per language, sending a report
 * with its photo (multipart), the list of the reports whose tokens a device holds, a report's view
 * with its history, questions to a report, the rules, the public list and the report photos.
 *
 * Reports, their photos and messages are kept in memory while the server runs. The data files under
 * `report/`: `categories.json` (the categories per language code), `rules.json`, `server.json` (the
 * status and history texts, the field error messages). The sessions it knows are the user area's.
 *
 * Sending a report needs a signed-in session: without one (no `Authorization`, or `Bearer` with an
 * empty token) it gets 401. Other requests without a session are served; one whose Bearer token the
 * server does not know gets 401. The app-side report token is
 * `<token>t<id>` (built by the engine's `ReportHeaderDto`): `view` and `message` take that form.
 */
object ReportArea {

    fun register(server: StandInServer) {
        val reports = ReportServer(File(server.dataDir, "report")) { UserArea.isKnownSession(server, it) }
        reports.languages.forEach { lang ->
            endpoint(server, "/$lang/fixit/api/categories", "GET") { reports.categories(it, lang) }
        }
        endpoint(server, "/fixit/api/submit", "POST") { reports.submit(it) }
        endpoint(server, "/fixit/api/list", "POST") { reports.list(it) }
        endpoint(server, "/fixit/api/list-public", "GET") { reports.listPublic(it) }
        endpoint(server, "/fixit/api/view", "GET") { reports.view(it) }
        endpoint(server, "/fixit/api/message", "POST") { reports.message(it) }
        endpoint(server, "/fixit/api/rules", "GET") { reports.rules(it) }
        server.route(ReportServer.PHOTOS) { reports.photo(it) }
    }

    private fun endpoint(server: StandInServer, path: String, method: String, handler: (HttpExchange) -> Unit) =
        server.route(path) { exchange ->
            when {
                exchange.requestURI.path != path -> json(exchange, 404, error(404))
                exchange.requestMethod != method -> json(exchange, 405, error(405))
                else -> handler(exchange)
            }
        }

    internal fun json(exchange: HttpExchange, status: Int, body: JsonElement) =
        StandInServer.respond(exchange, status, "application/json; charset=utf-8", body.toString().toByteArray())

    internal fun error(code: Int, errors: JsonObject? = null) = buildJsonObject {
        put("status", "ERROR")
        put("code", code)
        errors?.let { put("errors", it) }
    }
}

private class ReportServer(dir: File, private val isKnownSession: (String) -> Boolean) {

    private class Part(val fileName: String?, val bytes: ByteArray) {
        val text: String get() = String(bytes, Charsets.UTF_8)
    }

    private class HistoryEvent(val id: Int, val action: String, val comment: String, val date: String)

    private class Report(
        val id: Int,
        val token: String,
        val categoryId: Int,
        val fields: Map<String, String>,
        val latitude: Double,
        val longitude: Double,
        val date: String,
        val session: String?,
        val status: String,
        val thumb: ByteArray,
        val smallThumb: ByteArray,
    ) {
        val history = mutableListOf<HistoryEvent>()
    }

    private val categoriesByLanguage: Map<String, JsonArray> =
        Json.parseToJsonElement(File(dir, "categories.json").readText()).jsonObject.mapValues { it.value.jsonArray }
    private val rules = Json.parseToJsonElement(File(dir, "rules.json").readText())
    private val settings = Json.parseToJsonElement(File(dir, "server.json").readText()).jsonObject
    private val messages = settings.getValue("errors").jsonObject.mapValues { it.value.jsonPrimitive.content }

    /** Category names of reports are given in the first language of `categories.json`. */
    private val categoryNames: Map<Int, String> = categoriesByLanguage.values.first()
        .associate { it.jsonObject.getValue("id").jsonPrimitive.int to it.jsonObject.getValue("name").jsonPrimitive.content }

    private val reports = mutableListOf<Report>()
    private var lastEventId = 0
    private val random = SecureRandom()

    val languages: Set<String> get() = categoriesByLanguage.keys

    fun categories(exchange: HttpExchange, lang: String) = ReportArea.json(exchange, 200, buildJsonObject {
        put("categories", categoriesByLanguage.getValue(lang))
        put("status", "OK")
    })

    fun rules(exchange: HttpExchange) = ReportArea.json(exchange, 200, rules)

    fun submit(exchange: HttpExchange) {
        val session = session(exchange, required = true) ?: return
        val parts = multipart(exchange) ?: return ReportArea.json(exchange, 400, ReportArea.error(400))
        val text = parts.filterValues { it.fileName == null }.mapValues { it.value.text.trim() }
        val errors = mutableMapOf<String, String>()
        for (field in listOf("user_name", "phone", "name", "description", "email")) {
            if (text[field].isNullOrEmpty()) errors[field] = messages.getValue("required")
        }
        if ("email" !in errors && !EMAIL.matches(text.getValue("email"))) errors["email"] = messages.getValue("email")
        val categoryId = text["category_dictionary_id"]?.toIntOrNull()
        if (categoryId == null || categoryId !in categoryNames) {
            errors["category_dictionary_id"] = messages.getValue("category_dictionary_id")
        }
        val latitude = text["latitude"]?.toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
        val longitude = text["longitude"]?.toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
        if (latitude == null) errors["latitude"] = messages.getValue("location")
        if (longitude == null) errors["longitude"] = messages.getValue("location")
        val image = parts["upload"]?.takeIf { it.fileName != null }?.let { ImageIO.read(ByteArrayInputStream(it.bytes)) }
        if (image == null) errors["upload"] = messages.getValue("upload")

        if (errors.isNotEmpty()) {
            return ReportArea.json(exchange, 200, ReportArea.error(422, buildJsonObject {
                errors.forEach { (field, message) -> put(field, message) }
            }))
        }
        val report = synchronized(reports) {
            Report(
                id = reports.size + 1,
                token = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) },
                categoryId = categoryId!!,
                fields = text,
                latitude = latitude!!,
                longitude = longitude!!,
                date = now(),
                session = session.token,
                status = settings.text("status_new"),
                thumb = jpeg(image!!, 800),
                smallThumb = jpeg(image, 200),
            ).also {
                it.history.add(event(it.status, settings.text("submitted_comment"), it.date))
                reports.add(it)
            }
        }
        ReportArea.json(exchange, 200, buildJsonObject {
            put("status", "OK")
            put("code", 200)
            put("token", report.token)
        })
    }

    /** The reports whose tokens the device sends (form fields `tokens[]`); holding the token makes it owned. */
    fun list(exchange: HttpExchange) {
        val tokens = formValues(String(exchange.requestBody.readBytes(), Charsets.UTF_8), "tokens[]").toSet()
        val found = synchronized(reports) { reports.filter { it.token in tokens }.map { header(it, owned = true) } }
        ReportArea.json(exchange, 200, buildJsonObject { put("list", JsonArray(found.reversed())) })
    }

    /** Every report; those sent in the caller's session are owned. */
    fun listPublic(exchange: HttpExchange) {
        val session = session(exchange) ?: return
        val all = synchronized(reports) {
            reports.map { header(it, owned = session.token != null && it.session == session.token) }
        }
        ReportArea.json(exchange, 200, buildJsonObject { put("list", JsonArray(all.reversed())) })
    }

    fun view(exchange: HttpExchange) {
        session(exchange) ?: return
        val report = report(exchange) ?: return ReportArea.json(exchange, 404, ReportArea.error(404))
        ReportArea.json(exchange, 200, buildJsonObject { put("object", synchronized(reports) { detail(report) }) })
    }

    /** A question to a report (multipart field `message`); answers the report's detail with it in the history. */
    fun message(exchange: HttpExchange) {
        session(exchange) ?: return
        val report = report(exchange) ?: return ReportArea.json(exchange, 404, ReportArea.error(404))
        val message = multipart(exchange)?.get("message")?.text?.trim()
        if (message.isNullOrEmpty()) {
            return ReportArea.json(exchange, 422, ReportArea.error(422, buildJsonObject {
                put("message", messages.getValue("message"))
            }))
        }
        val detail = synchronized(reports) {
            report.history.add(event(settings.text("question_action"), message, now()))
            detail(report)
        }
        ReportArea.json(exchange, 200, detail)
    }

    /** A report's photo: `<PHOTOS><id>/thumb.jpg` or the smaller `<PHOTOS><id>/small.jpg`. */
    fun photo(exchange: HttpExchange) {
        val match = Regex("${Regex.escape(PHOTOS)}(\\d+)/(thumb|small)\\.jpg").matchEntire(exchange.requestURI.path)
        val report = match?.let { m -> synchronized(reports) { reports.find { it.id == m.groupValues[1].toInt() } } }
            ?: return StandInServer.respond(exchange, 404, "text/plain", "Not found".toByteArray())
        StandInServer.respond(exchange, 200, "image/jpeg", if (match.groupValues[2] == "thumb") report.thumb else report.smallThumb)
    }

    // PRIVATE SECTION

    private class Session(val token: String?)

    /** The caller's session, or null after answering 401 to a Bearer token the server does not know (or none, when [required]). */
    private fun session(exchange: HttpExchange, required: Boolean = false): Session? {
        val token = exchange.requestHeaders.getFirst("Authorization")
            ?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
        if (if (token == null) required else !isKnownSession(token)) {
            ReportArea.json(exchange, 401, buildJsonObject {
                put("status", "ERROR")
                put("code", 401)
                put("message", "Unauthorized")
            })
            return null
        }
        return Session(token)
    }

    /** The report named by the query's `token=<token>t<id>`. */
    private fun report(exchange: HttpExchange): Report? {
        val token = formValues(exchange.requestURI.rawQuery ?: "", "token").firstOrNull() ?: return null
        val match = Regex("(.+)t(\\d+)").matchEntire(token) ?: return null
        val id = match.groupValues[2].toInt()
        return synchronized(reports) { reports.find { it.id == id && it.token == match.groupValues[1] } }
    }

    private fun header(report: Report, owned: Boolean): JsonObject = buildJsonObject {
        put("id", report.id)
        put("token", report.token)
        put("category", categoryNames.getValue(report.categoryId))
        put("name", report.fields.getValue("name"))
        put("date", report.date)
        put("status", report.status)
        put("description", report.fields.getValue("description"))
        put("latitude", report.latitude)
        put("longitude", report.longitude)
        put("thumb", "${PHOTOS.removePrefix("/")}${report.id}/thumb.jpg")
        put("small_thumb", "${PHOTOS.removePrefix("/")}${report.id}/small.jpg")
        put("owned", owned)
    }

    private fun detail(report: Report) = JsonObject(header(report, owned = true) + ("history" to buildJsonArray {
        report.history.forEach { event ->
            add(buildJsonObject {
                put("id", event.id)
                put("action", event.action)
                put("comment", event.comment)
                put("date", event.date)
            })
        }
    }))

    private fun event(action: String, comment: String, date: String) = HistoryEvent(++lastEventId, action, comment, date)

    private fun now(): String = SimpleDateFormat(DATE_FORMAT, Locale.US).format(Date())

    private fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content

    /** The parts of a `multipart/form-data` body by name, or null when the body is not one. */
    private fun multipart(exchange: HttpExchange): Map<String, Part>? {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")
            ?.takeIf { it.startsWith("multipart/form-data") }
            ?.let { Regex("boundary=\"?([^\";]+)\"?").find(it)?.groupValues?.get(1) }
            ?: return null
        // ISO-8859-1 maps every byte to one char and back, so file contents survive the split.
        val body = String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
        return body.split("--$boundary").drop(1).takeWhile { !it.startsWith("--") }.mapNotNull { chunk ->
            val part = chunk.removePrefix("\r\n").removeSuffix("\r\n")
            val headersEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val disposition = part.substring(0, headersEnd).lines()
                .firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) } ?: return@mapNotNull null
            val name = dispositionParameter(disposition, "name") ?: return@mapNotNull null
            val fileName = dispositionParameter(disposition, "filename")
            name to Part(fileName, part.substring(headersEnd + 4).toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }

    /** A parameter of a part's Content-Disposition, quoted (`name="x"`) or not (`name=x`). */
    private fun dispositionParameter(disposition: String, parameter: String): String? =
        Regex(";\\s*$parameter=(?:\"([^\"]*)\"|([^;\\s]*))").find(disposition)
            ?.groupValues?.let { it[1].ifEmpty { it[2] } }

    /** The values of [key] in an `application/x-www-form-urlencoded` text (a body or a query). */
    private fun formValues(form: String, key: String): List<String> =
        form.split("&").filter { it.isNotEmpty() }
            .map { it.split("=", limit = 2).map { part -> URLDecoder.decode(part, Charsets.UTF_8) } }
            .filter { it[0] == key }
            .map { it.getOrElse(1) { "" } }

    /** The image scaled to fit [size] pixels (never enlarged), as JPEG. */
    private fun jpeg(image: BufferedImage, size: Int): ByteArray {
        val scale = minOf(1.0, size.toDouble() / maxOf(image.width, image.height))
        val width = maxOf(1, (image.width * scale).toInt())
        val height = maxOf(1, (image.height * scale).toInt())
        val scaled = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        scaled.createGraphics().apply {
            drawImage(image.getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH), 0, 0, java.awt.Color.WHITE, null)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(scaled, "jpg", it) }.toByteArray()
    }

    companion object {
        const val PHOTOS = "/fixit/photos/"
        const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
