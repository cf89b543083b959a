/*
 * Keeps the signed-in session in SharedPreferences and mirrors it in a MutableStateFlow. The flow
 * is filled from the preferences when the account is built. signIn and signOut first write or
 * clear both keys, then emit the new session, so readers and collectors see the change right away.
 */
package pl.norririo.library.userAccountLibrary

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The signed-in user of the app. The session (user data and token) is kept in [preferences], so it
 * outlives the process; [userSession] is the current one and [observeUserSession] emits each change.
 */
class UserAccount<T>(
    private val preferences: SharedPreferences,
    private val serializer: KSerializer<T>,
) {

    /**
     * The session is read synchronously from the preferences during construction.
     */
    private val session = MutableStateFlow(readSession())

    val userSession: UserSession<T>
        get() = session.value

    /**
     * Being a StateFlow, this gives new collectors the current session at once and skips a value
     * equal to the previous one.
     */
    val observeUserSession: Flow<UserSession<T>> = session

    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background.
     */
    suspend fun signIn(signedIn: UserSession.OnSignedIn<T>) {
        preferences.edit()
            .putString(USER_DATA_KEY, json.encodeToString(serializer, signedIn.userData))
            .putString(TOKEN_KEY, signedIn.token)
            .apply()
        session.emit(signedIn)
    }

    /**
     * OnSignedOut is not a data class, so each signOut emits a new value even when the user is
     * already signed out.
     */
    suspend fun signOut() {
        preferences.edit().remove(USER_DATA_KEY).remove(TOKEN_KEY).apply()
        session.emit(UserSession.OnSignedOut())
    }

    private fun readSession(): UserSession<T> {
        val userData = preferences.getString(USER_DATA_KEY, null)
        val token = preferences.getString(TOKEN_KEY, null)
        // Both the user data and the token must be stored; if either is missing, the session
        // counts as signed out.
        return if (userData != null && token != null) {
            // Decoding throws if the stored JSON no longer fits the serializer; extra fields are
            // ignored.
            UserSession.OnSignedIn(json.decodeFromString(serializer, userData), token)
        } else {
            UserSession.OnSignedOut()
        }
    }

    private companion object {
        const val USER_DATA_KEY = "USER_DATA"
        const val TOKEN_KEY = "SESSION_TOKEN"
        val json = Json { ignoreUnknownKeys = true }
    }
}
