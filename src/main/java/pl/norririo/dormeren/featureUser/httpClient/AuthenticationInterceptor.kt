/*
 * Adds a bearer Authorization header, built from the current session token, to a ktor
 * default-request builder, reading the token afresh on each call.
 */
package pl.norririo.dormeren.featureUser.httpClient

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData

/** Sends the signed-in user's session token (`Authorization: Bearer …`) with every request. */
class AuthenticationInterceptor(private val userAccount: UserAccount<DormerenUserData>) {

    fun intercept(builder: DefaultRequest.DefaultRequestBuilder) {
        val token = userAccount.userSession.token
        // Skipped when the token is empty or the request already carries an Authorization header,
        // so a header set explicitly is kept.
        if (token.isNotEmpty() && !builder.headers.contains(HttpHeaders.Authorization)) {
            builder.header("Authorization", "Bearer $token")
        }
    }
}
