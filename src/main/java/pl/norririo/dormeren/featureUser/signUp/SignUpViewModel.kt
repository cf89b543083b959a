/*
 * Signs a user up and drives the sign-up screen. Each step of signUp emits a SignUpViewResult into
 * a private shared flow, and a collector started in init folds each result into the current
 * SignUpViewState. Failures become message text. A success signs the account in and then fires a
 * one-shot LoggedIn event.
 */
package pl.norririo.dormeren.featureUser.signUp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.dormeren.featureUser.account.manager.UserManager
import pl.norririo.dormeren.featureUser.signUp.viewData.SignUpViewEvent
import pl.norririo.dormeren.featureUser.signUp.viewData.SignUpViewResult
import pl.norririo.dormeren.featureUser.signUp.viewData.SignUpViewState

class SignUpViewModel(
    private val account: UserAccount<DormerenUserData>,
    private val userManager: UserManager
) : ViewModel() {

    private val viewResult = MutableSharedFlow<SignUpViewResult>()

    private val mutableViewState = MutableStateFlow(SignUpViewState())
    val viewState: StateFlow<SignUpViewState> = mutableViewState

    private val mutableViewEvent = EventFlow<SignUpViewEvent>()
    val viewEvent: Flow<SignUpViewEvent> = mutableViewEvent.asFlow()

    /**
     * The collector lives as long as viewModelScope. viewResult is created with no replay, so
     * results emitted before this subscription would be dropped.
     */
    init {
        viewResult.onEach { state ->
            mutableViewState.emit(state.toViewState(viewState.value))
        }.launchIn(viewModelScope)
    }

    fun signUp(
        userLoginText: String,
        passwordText: String,
        confirmPasswordText: String,
        emailText: String
    ) = viewModelScope.launch {
        // Emitted before the suspending network call, so the state can show loading while
        // userManager.signUp runs.
        viewResult.emit(SignUpViewResult.LoadingStarted)

        userManager.signUp(
            userLoginText,
            passwordText,
            confirmPasswordText,
            emailText
        ).onFailure { error ->
            if (error is HttpError.Client) {
                // Client errors carry the server's own message, which is passed on instead of a
                // generic resource string.
                viewResult.emit(
                    SignUpViewResult.ErrorFromServer(error.getErrorMessageFromServer())
                )
            } else {
                // Other errors map to resource text. For example, a Timeout and a Server error
                // both give the server-communication message, and any unlisted error gives the
                // generic one.
                val result = when (error) {
                    is HttpError.NoInternet -> SignUpViewResult.Error(Text.Resource(R.string.no_internet_connection))
                    is HttpError.Timeout,
                    is HttpError.Server -> SignUpViewResult.Error(
                        Text.Resource(R.string.msg_server_communication_error_occur)
                    )
                    else -> SignUpViewResult.Error(Text.Resource(R.string.error_occurred))
                }
                viewResult.emit(result)
            }
        }.onSuccess {
            // The account is signed in with the returned data before Logged and LoggedIn are
            // emitted, so whatever reacts to the event already sees a signed-in account.
            account.signIn(it)
            viewResult.emit(SignUpViewResult.Logged)
            mutableViewEvent.emitEvent(SignUpViewEvent.LoggedIn)
        }
    }
}
