package pl.norririo.dormeren.featureUser.signUp.viewData

/** One-off events of the sign-up screen. */
sealed class SignUpViewEvent {
    /** The new account is signed in. */
    object LoggedIn : SignUpViewEvent()
}
