package pl.norririo.library.userAccountLibrary

/** Whether a user is signed in, and the token the servers know the session by. */
sealed class UserSession<T> {

    /** The session token; empty while signed out. */
    abstract val token: String

    data class OnSignedIn<T>(val userData: T, override val token: String) : UserSession<T>()

    class OnSignedOut<T> : UserSession<T>() {
        override val token: String = ""
    }
}
