/*
 * Calls the account server's sign-up, sign-in and delete endpoints under baseUrl plus user/api,
 * and returns results instead of throwing. Sign-up and sign-in share one helper: it posts a form,
 * decodes a token-and-user pair, and wraps that pair as a signed-in session. This class touches
 * the stored account only after a successful removal, by signing out.
 */
package pl.norririo.dormeren.featureUser.account.manager

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.delete
import io.ktor.client.request.forms.submitForm
import io.ktor.http.Parameters
import kotlinx.serialization.Serializable
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession

/** The account server's operations: sign up, sign in and remove the signed-in account. */
class UserManager(
    private val httpClient: HttpClient,
    private val userAccount: UserAccount<DormerenUserData>,
) {

    /**
     * Built on every access from the application's current baseUrl.
     */
    private val url: String
        get() = DormerenApplication.baseUrl + "user/api"

    suspend fun signUp(
        login: String,
        password: String,
        confirmPassword: String,
        email: String,
    ): Result<UserSession.OnSignedIn<DormerenUserData>, HttpError> = session("sign-up") {
        // These are the form field names sent to the server. confirmPassword is sent as given;
        // this method does not compare it with password.
        append("login", login)
        append("password", password)
        append("confirm_password", confirmPassword)
        append("email", email)
    }

    suspend fun signIn(login: String, password: String): Result<UserSession.OnSignedIn<DormerenUserData>, HttpError> =
        session("sign-in") {
            append("login", login)
            append("password", password)
        }

    /**
     * Removes the signed-in account from the server (the session goes with the app's requests, see
     * AuthenticationInterceptor), then signs out.
     */
    suspend fun removeAccount(): Result<Unit, HttpError> = runCatching {
        // expectSuccess makes a non-2xx status throw inside runCatching. So onSuccess, and with it
        // the sign-out, runs only after the server has accepted the delete.
        httpClient.delete("$url/account") {
            expectSuccess = true
        }
        Unit
    }.mapError { it.mapCallError() }
        .onSuccess { userAccount.signOut() }

    private suspend fun session(
        path: String,
        form: io.ktor.http.ParametersBuilder.() -> Unit,
    ): Result<UserSession.OnSignedIn<DormerenUserData>, HttpError> = runCatching {
        // Parameters.build applies the caller's appends, and submitForm sends them URL-encoded in
        // a POST body.
        val json = httpClient.submitForm("$url/$path", Parameters.build(form)) {
            expectSuccess = true
        }.body<String>()
        // The body must hold both token and user; if either is missing, decoding throws and the
        // call returns an HttpError through mapCallError.
        val response = Serialization.commonJson.decodeFromString(SessionResponse.serializer(), json)
        UserSession.OnSignedIn(response.user, response.token)
    }.mapError { it.mapCallError() }

    /**
     * Used only for decoding. Its user part is a DormerenUserData, so missing points or avatar
     * fall back to that class's defaults.
     */
    @Serializable
    private class SessionResponse(val token: String, val user: DormerenUserData)
}
