package pl.norririo.dormeren.featureUser.signIn.viewData

import pl.norririo.library.androidUtilsLibrary.Text

data class SignInViewState(
    val isLoading: Boolean = false,
    val error: Text? = null,
)

/** One-off events of the sign-in screen. */
sealed class SignInViewEvent {
    object LoggedIn : SignInViewEvent()
}
