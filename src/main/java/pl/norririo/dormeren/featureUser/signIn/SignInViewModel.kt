/*
 * Runs a sign-in request through UserManager and turns its outcome into screen state or a one-off
 * LoggedIn event. Each call first sets a loading state. On failure it maps the error to a text. On
 * success it stores the returned data in the account, resets the state and emits the event.
 */
package pl.norririo.dormeren.featureUser.signIn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.dormeren.featureUser.account.manager.UserManager
import pl.norririo.dormeren.featureUser.signIn.viewData.SignInViewEvent
import pl.norririo.dormeren.featureUser.signIn.viewData.SignInViewState

/** Signs a user in with login and password; the session the server gives is kept by [account]. */
class SignInViewModel(
    private val account: UserAccount<DormerenUserData>,
    private val userManager: UserManager,
) : ViewModel() {

    private val mutableViewState = MutableStateFlow(SignInViewState())
    val viewState: StateFlow<SignInViewState> = mutableViewState

    private val mutableViewEvent = EventFlow<SignInViewEvent>()
    val viewEvent: Flow<SignInViewEvent> = mutableViewEvent.asFlow()

    /**
     * Runs in viewModelScope, so the request outlives a destroyed view and its result still
     * updates the state; the Job is returned.
     */
    fun signIn(login: String, password: String) = viewModelScope.launch {
        // Replaces the whole state, so an earlier error is cleared as loading begins.
        mutableViewState.value = SignInViewState(isLoading = true)
        // Client errors show the server's own message; no connection, a timeout or a server error
        // get fixed translated texts, and any other failure a generic one. For example,
        // HttpError.Timeout shows msg_server_communication_error_occur.
        userManager.signIn(login, password).onFailure { error ->
            mutableViewState.value = SignInViewState(
                error = when (error) {
                    is HttpError.Client -> Text.String(error.getErrorMessageFromServer())
                    is HttpError.NoInternet -> Text.Resource(R.string.no_internet_connection)
                    is HttpError.Timeout,
                    is HttpError.Server -> Text.Resource(R.string.msg_server_communication_error_occur)
                    else -> Text.Resource(R.string.error_occurred)
                },
            )
        }.onSuccess {
            // The session is stored before the event goes out, so the account screen reached
            // through navigation already finds the user signed in.
            account.signIn(it)
            mutableViewState.value = SignInViewState()
            mutableViewEvent.emitEvent(SignInViewEvent.LoggedIn)
        }
    }
}
