package pl.dormeren.bialapodlaska.report

import android.app.Activity
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.maps.MapView
import com.google.android.material.textfield.TextInputLayout
import com.jaredrummler.materialspinner.MaterialSpinner
import java.io.File
import java.net.URL
import kotlin.math.abs
import com.github.michaelbull.result.get
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pl.dormeren.bialapodlaska.StandInServerRule
import pl.dormeren.bialapodlaska.R as AppR
import pl.dormeren.bialapodlaska.guide.open
import pl.dormeren.bialapodlaska.guide.waitUntil
import pl.dormeren.bialapodlaska.host.HostApplication
import pl.norririo.dormeren.featureReportProblem.R
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.dormeren.featureUser.account.manager.UserManager
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.library.reportProblemEngineLibrary.repository.SendProblemResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.TokenMemory
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.library.dormerenTranslationsLibrary.R as DormerenTranslationsR
import pl.norririo.dormeren.featureUser.R as UserR
import pl.dormeren.bialapodlaska.user.signUp

/** Report a problem, from the app's start (the home screen's way in) over the stand-in report server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class ReportProblemScreensTest {

    /** The tokens this device kept before the test: the memory lives once per process, as on a device. */
    private lateinit var keptBefore: Set<ReportToken>

    @Before
    fun rememberKeptTokens() {
        // Tokens kept by earlier tests in the same process are recorded here. Later checks can
        // then tell whether this test kept a new one.
        keptBefore = TokenMemory.getTokens().toSet()
    }

    @After
    fun stopApp() {
        // Each test starts the app again, and Koin cannot be started a second time without this.
        stopKoin()
    }

    @Test
    fun `a new user's report opens sign-in, and once signed up it is sent, kept and listed, and server field errors show at their fields`() {
        val activity = open { openReportProblem() }
        activity.tap(R.id.new_form)
        // The e-mail "jan@" is not valid, so the first send that reaches the server must come back
        // with the server's e-mail error.
        fillForm(activity, "Dziura na Brzeskiej", email = "jan@")
        activity.select(R.id.parent_categories, "Drogi i chodniki")
        activity.select(R.id.child_categories, "Dziura w jezdni")
        activity.tap(R.id.from_gallery)
        waitUntil { activity.findViewById<View>(R.id.photo_layout).isShown }
        activity.tap(R.id.pick_on_map)
        waitUntil { activity.findViewById<View>(R.id.select_position) != null }
        activity.findViewById<MapboxView>(R.id.map_view).postOnMap {
            it.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(52.0324, 23.1165), 16.0))
        }
        activity.tap(R.id.select_position)
        waitUntil { activity.findViewById<View>(R.id.location_coordinates)?.isShown == true }
        // The consent box is ticked, so the send is not stopped locally by the consent check.
        activity.findViewById<CheckBox>(R.id.send_email).isChecked = true

        // With no user signed in, sending opens the sign-in panel instead of sending.
        activity.tap(R.id.send_problem)
        activity.tap(UserR.id.to_sign_up_button)
        waitUntil { activity.findViewById<View?>(UserR.id.sign_up_button)?.isShown == true }
        signUp(activity, "nowy", "tajne-haslo", "tajne-haslo", "nowy@example.com")
        waitUntil { activity.findViewById<View?>(UserR.id.username_value)?.isShown == true }
        // Back closes the user panel after sign-up. The token check below shows that signing up
        // alone sent nothing.
        activity.onBackPressed()
        waitUntil { !activity.findViewById<View>(AppR.id.bottom_sheet).isShown }
        assertEquals(keptBefore, TokenMemory.getTokens().toSet())

        // The phone number is emptied, so the next send goes to the server with no phone and an
        // invalid e-mail.
        activity.findViewById<EditText>(R.id.phone_number).setText("")
        activity.tap(R.id.send_problem)
        waitUntil { activity.findViewById<TextInputLayout>(R.id.email_adress_layout).error != null }
        // The error under the e-mail field must be exactly the server's message for that field,
        // taken from server.json.
        assertEquals(serverError("email"), activity.findViewById<TextInputLayout>(R.id.email_adress_layout).error)
        assertEquals(keptBefore, TokenMemory.getTokens().toSet())

        // The phone filled, the e-mail emptied: this answer's errors replace the shown ones.
        activity.findViewById<EditText>(R.id.phone_number).setText("600100200")
        activity.findViewById<EditText>(R.id.email_adress).setText("")
        activity.tap(R.id.send_problem)
        waitUntil { activity.findViewById<TextInputLayout>(R.id.email_adress_layout).error == serverError("required") }
        // The phone error from the previous answer must be gone, because this answer had none for
        // the phone.
        assertEquals(null, activity.findViewById<TextInputLayout>(R.id.phone_number_layout).error)

        activity.findViewById<EditText>(R.id.email_adress).setText("jan@example.com")
        activity.tap(R.id.send_problem)
        // A new kept token is the sign that the server accepted the report.
        waitUntil { TokenMemory.getTokens().size > keptBefore.size }
        waitUntil { activity.findViewById<View>(R.id.new_form)?.isShown == true }
        assertEquals(activity.getString(DormerenTranslationsR.string.msg_deposition_submmitted_check_email), ShadowToast.getTextOfLatestToast())
        // Exactly one token must have been added, and it identifies the report just sent.
        val kept = (TokenMemory.getTokens() - keptBefore).single()
        // This finds the sent report among the server's headers by a token prefix built from the
        // kept token. Name and category are then checked on the server side, not only on screen.
        val sent = runBlocking { repository().getHeaders() }.single { it.token.token.startsWith("${kept.token}t") }
        assertEquals("Dziura na Brzeskiej", sent.name)
        assertEquals("Dziura w jezdni", sent.categoryName)
        activity.tap(R.id.my_forms_holder)
        // My reports must list the new report, which it can only do from the kept token.
        waitUntil { "Dziura na Brzeskiej" in activity.rowTexts(R.id.recycler_view, R.id.report_name) }
    }

    @Test
    fun `the map picker's location button asks for the position, and once granted the chosen point is the device's`() {
        // androidx.startup makes the permission asker once per process; this test's application gets its own.
        CoroutinePermissions.Initializator().create(RuntimeEnvironment.getApplication())
        val activity = open { openReportProblem() }
        activity.tap(R.id.new_form)
        activity.tap(R.id.pick_on_map)
        // GPS is enabled and given a fix, so the location button has a position to move the map
        // to.
        shadowOf(activity.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.034; longitude = 23.12 })
        }
        activity.tap(R.id.location_button)
        // Robolectric records the permission request the location button made; the test answers it
        // as the system dialog would.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // The result array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every
        // requested permission reads as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        activity.tap(R.id.select_position)
        waitUntil { activity.findViewById<View>(R.id.location_coordinates)?.isShown == true }
        // The selected point must equal the simulated fix, formatted the same way the form shows
        // coordinates.
        assertEquals(LatLng.create(52.034, 23.12).toGeographicCoordinateFormat(),
            activity.findViewById<TextView>(R.id.location_coordinates).text.toString())
    }

    @Test
    fun `a session the server does not know opens the user panel instead of sending`() {
        runBlocking {
            GlobalContext.get().get<UserAccount<DormerenUserData>>()
                .signIn(UserSession.OnSignedIn(DormerenUserData("jan", "jan@example.com"), "wygasla-sesja"))
        }
        val activity = open { openReportProblem() }
        activity.tap(R.id.new_form)
        fillForm(activity, "Zapchana studzienka", email = "jan@example.com")
        activity.tap(R.id.from_gallery)
        waitUntil { activity.findViewById<View>(R.id.photo_layout).isShown }
        activity.findViewById<CheckBox>(R.id.send_email).isChecked = true

        activity.tap(R.id.send_problem)
        // The bottom sheet showing means the user panel opened instead of the report being sent.
        waitUntil { activity.findViewById<View>(AppR.id.bottom_sheet).isShown }
        assertEquals(keptBefore, TokenMemory.getTokens().toSet())
    }

    @Test
    fun `my reports lists the reports of the kept tokens and a report opens its detail with its history`() {
        val activity = open { openReportProblem() }
        // Only the first report's token is kept. The second stands for a report from another
        // phone, whose token this device never stored.
        keep(send("Przewrócony znak"))
        send("Zgłoszenie z innego telefonu")

        activity.tap(R.id.my_forms_holder)
        waitUntil { activity.rowTexts(R.id.recycler_view, R.id.report_name).isNotEmpty() }
        assertTrue("Przewrócony znak" in activity.rowTexts(R.id.recycler_view, R.id.report_name))
        // Reports whose tokens were not kept must not appear, even though they are on the server.
        assertFalse("Zgłoszenie z innego telefonu" in activity.rowTexts(R.id.recycler_view, R.id.report_name))

        activity.tapText("Przewrócony znak")
        waitUntil { activity.rowTexts(R.id.report_detail_history_list, R.id.history_comment_value).isNotEmpty() }
        assertEquals("Przewrócony znak", activity.findViewById<TextView>(R.id.name).text.toString())
        // A new report's history holds only the server's submission comment from server.json.
        assertEquals(listOf(serverText("submitted_comment")), activity.rowTexts(R.id.report_detail_history_list, R.id.history_comment_value))
    }

    @Test
    fun `the reports map fits its camera to the reports once they have loaded`() {
        val activity = open { openReportProblem() }
        keep(send("Uszkodzona ławka"))
        activity.tap(R.id.my_forms_holder)
        activity.tap(R.id.app_bar_map)

        val map = (activity.findViewById<MapboxView>(R.id.map_view).getChildAt(0) as MapView).getMapboxMap()
        // The only kept report was sent at 52.0324, 23.1165, so fitting the camera to it centres
        // the map there. The test allows 1e-4 degrees of slack.
        waitUntil { map.cameraState.center.let { abs(it.latitude() - 52.0324) < 1e-4 && abs(it.longitude() - 23.1165) < 1e-4 } }
    }

    @Test
    fun `the owner asks a question from the report's detail and it appears in the history`() {
        val activity = open { openReportProblem() }
        keep(send("Nieczynna latarnia"))
        activity.tap(R.id.my_forms_holder)
        waitUntil { activity.rowTexts(R.id.recycler_view, R.id.report_name).isNotEmpty() }
        activity.tapText("Nieczynna latarnia")
        // The send button for questions shows only once the detail of the owned report has loaded.
        waitUntil { activity.findViewById<View>(R.id.send_question)?.isShown == true }

        activity.findViewById<EditText>(R.id.ask_question).setText("Kiedy zostanie naprawiona?")
        activity.tap(R.id.send_question)
        waitUntil { "Kiedy zostanie naprawiona?" in activity.rowTexts(R.id.report_detail_history_list, R.id.history_comment_value) }
        // After a successful send the question field is emptied for the next question.
        assertEquals("", activity.findViewById<EditText>(R.id.ask_question).text.toString())
    }

    @Test
    fun `without the consent or the photo the report is not sent and the form says why`() {
        val activity = open { openReportProblem() }
        activity.tap(R.id.new_form)
        fillForm(activity, "Zniszczona ławka", email = "anna@example.com")
        // The category is set, but the consent box stays unchecked and no photo is added, so each
        // local check can fire in turn.
        activity.select(R.id.parent_categories, "Inne")

        activity.tap(R.id.send_problem)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // Without consent the send is refused with the agreement message before any other check.
        assertEquals(activity.getString(DormerenTranslationsR.string.msg_send_email_agreement), ShadowToast.getTextOfLatestToast())

        activity.findViewById<CheckBox>(R.id.send_email).isChecked = true
        activity.tap(R.id.send_problem)
        // With consent given, the missing photo is reported next, at the photo field.
        waitUntil { activity.findViewById<View>(R.id.problem_photo_error).isShown }

        assertEquals(keptBefore, TokenMemory.getTokens().toSet())
        // The server's public list is read directly to show that nothing reached the server.
        assertFalse(URL("${server.baseUrl}fixit/api/list-public").readText().contains("Zniszczona ławka"))
    }

    @Test
    fun `setting the category back drops its subcategory, so the send asks for a category`() {
        // A freshly signed-up session is used, so the send goes to the server instead of opening
        // sign-in.
        runBlocking { GlobalContext.get().get<UserAccount<DormerenUserData>>().signIn(signedUp("ola")) }
        val activity = open { openReportProblem() }
        activity.tap(R.id.new_form)
        fillForm(activity, "Dziura", email = "ola@example.com")
        activity.select(R.id.parent_categories, "Drogi i chodniki")
        activity.select(R.id.child_categories, "Dziura w jezdni")
        // Choosing this entry resets the category, which must also drop the subcategory picked
        // before.
        activity.select(R.id.parent_categories, "Wybierz kategorię")
        activity.tap(R.id.from_gallery)
        waitUntil { activity.findViewById<View>(R.id.photo_layout).isShown }
        activity.findViewById<CheckBox>(R.id.send_email).isChecked = true

        activity.tap(R.id.send_problem)
        // No location was picked, so the location error shows too. The test waits on it as the
        // sign that the server's answer has been applied.
        waitUntil { activity.findViewById<View>(R.id.empty_location_error).isShown }
        // The category error shown must be the server's message for category_dictionary_id.
        assertEquals(serverError("category_dictionary_id"), activity.findViewById<TextView>(R.id.empty_category_error).text.toString())
    }

    private fun fillForm(activity: Activity, name: String, email: String) {
        // The form is filled only once the category spinner shows, which the test takes as the
        // form being ready.
        waitUntil { activity.findViewById<MaterialSpinner>(R.id.parent_categories)?.isShown == true }
        activity.findViewById<EditText>(R.id.problem_name).setText(name)
        activity.findViewById<EditText>(R.id.problem_description).setText("Głęboka dziura na prawym pasie.")
        activity.findViewById<EditText>(R.id.user_name).setText("Jan Kowalski")
        activity.findViewById<EditText>(R.id.phone_number).setText("600100200")
        activity.findViewById<EditText>(R.id.email_adress).setText(email)
    }

    /** A report sent to the server earlier, as a device sends it in a signed-up session; its token, as the server gives it. */
    private fun send(name: String): String = runBlocking {
        // Each sent report gets a session of a new user, separate from any session signed in on
        // the device.
        val session = signedUp("sasiad")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        // A blank 64×48 bitmap, compressed to JPEG at quality 90, serves as the report's photo.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // These are the server's field names, set to the place that the reports-map test expects
        // the camera to centre on.
        val fields = listOf(
            "user_name" to "Jan Kowalski", "phone" to "600100200", "name" to name, "description" to "Opis.",
            "email" to "jan@example.com", "latitude" to "52.0324", "longitude" to "23.1165", "category_dictionary_id" to "13",
        )
        (repository().sendProblem(session.token, fields, photo) as SendProblemResponse.Success).token!!
    }

    /** The session of a new user signed up on the server under a login made from [name]. */
    private suspend fun signedUp(name: String) = "$name${System.nanoTime()}".let { login ->
        GlobalContext.get().get<UserManager>().signUp(login, "haslo", "haslo", "$login@example.com").get()!!
    }

    /**
     * Storing the token makes the report count as this device's own in My reports.
     */
    private fun keep(token: String) = TokenMemory.addToken(ReportToken(token))

    private fun repository() = GlobalContext.get().get<ReportProblemRepository>(named("trustAllCertificates"))

    private fun serverText(key: String) = serverData.getValue(key).jsonPrimitive.content

    /**
     * This reads the server's error message for a form field from the errors object of
     * server.json.
     */
    private fun serverError(key: String) = serverData.getValue("errors").jsonObject.getValue(key).jsonPrimitive.content

    private fun Activity.views(): List<View> {
        val all = mutableListOf<View>()
        fun walk(view: View) {
            // A hidden view is skipped together with its whole subtree, so taps and row reads see
            // only what is visible.
            if (view.visibility != View.VISIBLE) return
            all += view
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { walk(group.getChildAt(it)) } }
        }
        walk(window.decorView)
        return all
    }

    private fun Activity.tap(id: Int) {
        // The view may appear only after asynchronous work, so the test waits for it before
        // clicking the first visible view with that id.
        waitUntil { views().any { it.id == id } }
        views().first { it.id == id }.performClick()
        waitUntil { true }
    }

    private fun Activity.tapText(text: String) {
        // Row texts are often not clickable themselves. The text view and then its parents are
        // checked in turn, and the first clickable one gets the click.
        views().filterIsInstance<TextView>().first { it.text.toString() == text }
            .let { generateSequence<View>(it) { view -> view.parent as? View }.first { view -> view.isClickable } }
            .performClick()
        waitUntil { true }
    }

    /** Picks [name] in a spinner's drop-down, as a tap on it does. */
    private fun Activity.select(id: Int, name: String) {
        waitUntil { findViewById<View>(id).isShown }
        val spinner = findViewById<MaterialSpinner>(id)
        val list = spinner.listView
        // This finds the entry by its text. The test fails if the spinner's adapter has no entry
        // with that name.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == name }
        // Clicking the item in the spinner's own list goes through the same listener a user's tap
        // would.
        list.performItemClick(null, position, list.adapter.getItemId(position))
        // The spinner's shown text changing to the picked name confirms the pick took effect.
        waitUntil { spinner.text.toString() == name }
    }

    /** The texts of [textId] in the shown rows of the list [listId]. */
    private fun Activity.rowTexts(listId: Int, textId: Int): List<String> =
        views().filter { it.parent is RecyclerView && (it.parent as View).id == listId }
            .mapNotNull { row -> row.findViewById<TextView>(textId)?.takeIf { it.isShown }?.text?.toString() }

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()

        /**
         * The file is read once for the class, from a path relative to the test's working
         * directory.
         */
        private val serverData = Json.parseToJsonElement(File("stubs/server-data/report/server.json").readText()).jsonObject
    }
}
