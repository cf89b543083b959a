package pl.dormeren.bialapodlaska.user

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.google.android.material.textfield.TextInputLayout
import com.github.michaelbull.result.get
import com.github.michaelbull.result.getError
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pl.dormeren.bialapodlaska.guide.open
import pl.dormeren.bialapodlaska.guide.startApp
import pl.dormeren.bialapodlaska.guide.waitUntil
import pl.dormeren.bialapodlaska.R as AppR
import pl.norririo.dormeren.featureReportProblem.R as ReportR
import pl.norririo.dormeren.featureUser.R
import pl.norririo.dormeren.featureUser.userPanel.UserPanelProvider
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.dormeren.bialapodlaska.BialaPodlaskaApplication
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.dormeren.featureUser.account.manager.UserManager
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import standin.server.StandInServer
import standin.server.UserArea
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** The app under test, pointed at the stand-in server, with its startup provider created first as on Android. */
class UserAccountTestApplication : BialaPodlaskaApplication() {
    /**
     * Robolectric creates the application anew for each test, so this runs before every test. Only
     * the first read of server starts it.
     */
    override fun onCreate() {
        GlobalContext.getOrNull()?.let { stopKoin() }
        System.setProperty(DormerenApplication.BASE_URL_PROPERTY, UserAccountTest.server.baseUrl)
        // Android creates the manifest's androidx.startup provider before Application.onCreate.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "pl.dormeren.bialapodlaska.androidx-startup")
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = UserAccountTestApplication::class)
class UserAccountTest {

    /**
     * Reads GlobalContext on each use, because each test starts a new context.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun `signing up signs the user in, the session outlives the app, signing out ends it and removing the account signs out`() = runBlocking {
        val account = koin.get<UserAccount<DormerenUserData>>()
        val userManager = koin.get<UserManager>()

        // OkHttp's log: the release build writes no request of the app's client to it, so no password.
        val logged = mutableListOf<String>()
        // Every record logged to this logger between addHandler and removeHandler is collected in
        // logged.
        val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        }
        okHttpLog.addHandler(handler)
        // get()!! fails the test if sign-up returns an error; both password fields match.
        val signedUp = userManager.signUp("jan", "tajne-haslo", "tajne-haslo", "jan@example.com").get()!!
        okHttpLog.removeHandler(handler)
        assertTrue(logged.none { "tajne-haslo" in it })
        account.signIn(signedUp)
        // The cast fails unless signIn left a signed-in session.
        val session = account.userSession as UserSession.OnSignedIn
        assertEquals("jan", session.userData.login)
        // The server must also know the token, not only the app.
        assertTrue(UserArea.isKnownSession(server, session.token))
        // The session is stored: a new account object (the app's next start) reads it back.
        assertEquals(session, UserAccount(prefs(), DormerenUserData.serializer()).userSession)

        // Signing out leaves an empty token, and a new UserAccount over the same preferences reads
        // a signed-out session.
        account.signOut()
        assertEquals("", account.userSession.token)
        assertTrue(UserAccount(prefs(), DormerenUserData.serializer()).userSession is UserSession.OnSignedOut)

        // A fresh sign-in gives a new token, which is the one removal must revoke.
        account.signIn(userManager.signIn("jan", "tajne-haslo").get()!!)
        val secondToken = account.userSession.token
        assertTrue(UserArea.isKnownSession(server, secondToken))

        // A non-null success result; removing the account also signs the app out and makes the
        // server forget the token.
        assertTrue(userManager.removeAccount().get() != null)
        assertTrue(account.userSession is UserSession.OnSignedOut)
        assertFalse(UserArea.isKnownSession(server, secondToken))
        // The cast requires a client error; signing in with the removed account's credentials
        // gives status 401.
        val error = userManager.signIn("jan", "tajne-haslo").getError() as HttpError.Client
        assertEquals(401, error.status)
    }

    @Test
    fun `report-a-problem's refusal opens the user panel, where the user signs up, sees the account and removes it`() {
        val account = koin.get<UserAccount<DormerenUserData>>()
        // Signs in with a token the test made up and the server never issued.
        runBlocking { account.signIn(UserSession.OnSignedIn(DormerenUserData("jan", "jan@example.com"), "wygasla-sesja")) }
        val activity = open { openReportProblem() }
        activity.tap(ReportR.id.new_form)
        waitUntil { activity.findViewById<View?>(ReportR.id.parent_categories)?.isShown == true }
        activity.findViewById<EditText>(ReportR.id.problem_name).setText("Zapchana studzienka")
        activity.findViewById<EditText>(ReportR.id.problem_description).setText("Woda stoi na jezdni.")
        activity.findViewById<EditText>(ReportR.id.user_name).setText("Ola Nowak")
        activity.findViewById<EditText>(ReportR.id.phone_number).setText("600100200")
        activity.findViewById<EditText>(ReportR.id.email_adress).setText("ola@example.com")
        // The photo layout is shown only after a photo is picked.
        activity.tap(ReportR.id.from_gallery)
        waitUntil { activity.findViewById<View>(ReportR.id.photo_layout).isShown }
        activity.findViewById<CheckBox>(ReportR.id.send_email).isChecked = true
        activity.tap(ReportR.id.send_problem)

        // The panel opens at the account the app still holds; signing out leads to sign in, then to sign up.
        activity.tap(R.id.sign_out_button)
        // Reached after signing out, which shows the sign-in form.
        activity.tap(R.id.to_sign_up_button)
        waitUntil { activity.findViewById<View?>(R.id.sign_up_button) != null }
        signUp(activity, "ola", "tajne-haslo", "tajne-haslo", "ola@example.com")
        // The panel shows the new login once the sign-up has signed the user in.
        waitUntil { activity.findViewById<TextView?>(R.id.username_value)?.text == "ola" }
        val token = (account.userSession as UserSession.OnSignedIn).token
        assertTrue(UserArea.isKnownSession(server, token))

        // The first tap asks to remove the account; the second confirms it.
        activity.tap(R.id.remove_account_button)
        activity.tap(R.id.remove_account)
        waitUntil { account.userSession is UserSession.OnSignedOut }
        // The panel's bottom sheet closes after the removal.
        waitUntil { !activity.findViewById<View>(AppR.id.bottom_sheet).isShown }
        assertFalse(UserArea.isKnownSession(server, token))
        // The last toast is the account-removed message.
        assertEquals(activity.getString(TranslationsR.string.account_removed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `the server's refusals of a sign-up show at their fields and sign nobody in`() {
        val intro = startApp()
        // As report-a-problem opens the panel on a refused session.
        (intro as UserPanelProvider).userPanel.open()
        // The sign-in form is shown first; its link leads to the sign-up form.
        waitUntil { intro.findViewById<View?>(R.id.to_sign_up_button) != null }
        intro.findViewById<View>(R.id.to_sign_up_button).performClick()
        waitUntil { intro.findViewById<View?>(R.id.sign_up_button) != null }

        // The passwords differ and the e-mail has no domain, while the login is valid.
        signUp(intro, "ewa", "haslo-1", "haslo-2", "ewa@")

        // The errors appear only once the refusal has come back.
        waitUntil { intro.findViewById<TextInputLayout>(R.id.confirm_password_layout).error != null }
        assertEquals("Hasła nie są takie same.", intro.findViewById<TextInputLayout>(R.id.confirm_password_layout).error)
        assertEquals("Podaj poprawny adres e-mail.", intro.findViewById<TextInputLayout>(R.id.email_layout).error)
        // The login field carries no error.
        assertEquals(null, intro.findViewById<TextInputLayout>(R.id.user_login_layout).error)
        // A refused sign-up leaves the session signed out.
        assertTrue(koin.get<UserAccount<DormerenUserData>>().userSession is UserSession.OnSignedOut)
    }

    /** Taps the view with [id] once it is shown, and lets the app work. */
    private fun Activity.tap(id: Int) {
        // Waits until the view exists and is shown, so taps on views that appear late still land.
        waitUntil { findViewById<View?>(id)?.isShown == true }
        findViewById<View>(id).performClick()
    }

    /**
     * Mode 0 is MODE_PRIVATE; a new UserAccount over these preferences reads the stored session
     * back.
     */
    private fun prefs() = DormerenApplication.application.getSharedPreferences("USER_ACCOUNT", 0)

    companion object {
        // Started by the first application's onCreate and kept for the class's later tests.
        val server: StandInServer by lazy { StandInServer.startWithAllAreas() }
    }
}

/** Fills the user panel's sign-up form shown in [activity] and sends it. */
fun signUp(activity: Activity, login: String, password: String, confirmPassword: String, email: String) {
    // The sign-up form must already be shown in the activity; the helper only fills its four
    // fields and then sends it.
    activity.findViewById<EditText>(R.id.user_login).setText(login)
    activity.findViewById<EditText>(R.id.password).setText(password)
    activity.findViewById<EditText>(R.id.confirm_password).setText(confirmPassword)
    activity.findViewById<EditText>(R.id.email).setText(email)
    activity.findViewById<View>(R.id.sign_up_button).performClick()
}
