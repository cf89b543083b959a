/*
 * Runs NetworkReportProblemRepository under Robolectric against a local HTTP server and checks two
 * things: a sent report comes back in the header list and in its detail, and a bad session or a
 * missing field is refused. Before each test, the library engine is started through
 * androidx.startup. Koin is stopped after each test and once before the class. Helper methods get
 * a real session by signing up over HTTP and write a small JPEG to the cache directory to send as
 * the photo.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import android.graphics.Bitmap
import androidx.startup.AppInitializer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.reportProblemEngineLibrary.Api
import pl.norririo.library.reportProblemEngineLibrary.ReportProblemEngineInitializator
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class NetworkReportProblemRepositoryTest {

    private val server = StandInServer.startWithAllAreas()
    private val repository = NetworkReportProblemRepository(Api(server.baseUrl))

    /**
     * These are the form fields of a complete report. The second test drops email from them to get
     * a field error.
     */
    private val report = listOf(
        "user_name" to "Jan Kowalski",
        "phone" to "600100200",
        "name" to "Dziura na Brzeskiej",
        "description" to "Głęboka dziura na prawym pasie.",
        "email" to "jan@example.com",
        "latitude" to "52.0324",
        "longitude" to "23.1165",
        "category_dictionary_id" to "11",
    )

    /** What androidx.startup does on a device at the app's start; Robolectric creates no providers. */
    @Before
    fun startEngine() {
        AppInitializer.getInstance(RuntimeEnvironment.getApplication())
            .initializeComponent(ReportProblemEngineInitializator::class.java)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun `a sent report comes back in the list and in its view under the token t id`() = runBlocking {
        // The cast fails the test with a ClassCastException if the answer is anything but Success.
        val sent = repository.sendProblem(session(), report, photo()) as SendProblemResponse.Success
        TokenMemory.addToken(ReportToken(sent.token!!))

        // single() throws on zero or several headers, so exactly one report must be listed for the
        // stored token.
        val header = repository.getHeaders().single()
        // The header token is the sent token, then the letter t, then the header id. For example,
        // token abc and id 7 give abct7.
        assertEquals(ReportToken("${sent.token}t${header.id}"), header.token)
        assertEquals("Dziura w jezdni", header.categoryName)

        val detail = repository.getDetail("", header.token)
        assertEquals("Dziura na Brzeskiej", detail.header.name)
        // A report that was just sent has exactly one history entry.
        assertEquals(1, detail.history.size)
    }

    @Test
    fun `no session or an unknown one is Unauthorized and missing fields come back as field errors`() = runBlocking {
        assertSame(SendProblemResponse.Unauthorized, repository.sendProblem("unknown", report, photo()))

        assertSame(SendProblemResponse.Unauthorized, repository.sendProblem("", report, photo()))

        // With email removed and no photo, Failure carries an error for each gap, including upload
        // for the absent file.
        val refused = repository.sendProblem(session(), report.filter { it.first != "email" }, null)
        val errors = (refused as SendProblemResponse.Failure).errors
        assertNotNull(errors.email)
        assertNotNull(errors.upload)
    }

    companion object {
        /** A test class run before this one in the same sandbox may leave the app's Koin started. */
        @BeforeClass
        @JvmStatic
        fun stopEarlierKoin() = stopKoin()
    }

    /** The session of a user signed up on the server, as the app's user panel makes one. */
    private fun session(): String {
        val connection = URL("${server.baseUrl}user/api/sign-up").openConnection() as HttpURLConnection
        // Setting doOutput makes HttpURLConnection send the form body as a POST.
        connection.doOutput = true
        connection.outputStream.use { it.write("login=jan&password=haslo&confirm_password=haslo&email=jan@example.com".toByteArray()) }
        // The session is the token field of the JSON reply, and getValue throws if that field is
        // absent.
        return Json.parseToJsonElement(connection.inputStream.reader().readText()).jsonObject.getValue("token").jsonPrimitive.content
    }

    private fun photo(): File {
        // Each call overwrites the same file in the cache directory.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        // A blank 64x48 bitmap, compressed as JPEG at quality 90, gives a real image file to
        // upload.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
