/*
 * Each result builds the next view state by copying the previous one. Every result sets all three
 * flags, with exactly one of them true. Only DatabaseLoaded writes categoryType; the other results
 * keep the value from the last state.
 */
package pl.dormeren.bialapodlaska.push.dialog

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType

sealed class OpenPushViewResult : ViewResult<OpenPushViewState> {
    object LoadingDatabase : OpenPushViewResult() {
        override fun toViewState(lastState: OpenPushViewState): OpenPushViewState {
            return lastState.copy(showLoading = true, showSuccess = false, showError = false)
        }
    }

    class DatabaseLoaded(private val categoryType: CategoryType) : OpenPushViewResult() {
        override fun toViewState(lastState: OpenPushViewState): OpenPushViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                categoryType = categoryType,
            )
        }
    }

    /**
     * requestFailure stays on the result itself, because toViewState copies only the error flag
     * into the state.
     */
    class ErrorOccured(val requestFailure: RequestFailure) : OpenPushViewResult() {
        override fun toViewState(lastState: OpenPushViewState): OpenPushViewState {
            return lastState.copy(showLoading = false, showSuccess = false, showError = true)
        }
    }

}
