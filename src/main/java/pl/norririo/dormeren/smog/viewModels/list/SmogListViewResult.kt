/*
 * Each result is a reducer that builds the next SmogListViewState from the previous one by copy,
 * changing only the flags and, for Loaded, the list. The view model applies them in the order they
 * are emitted.
 */
package pl.norririo.dormeren.smog.viewModels.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

sealed class SmogListViewResult: ViewResult<SmogListViewState> {

    /**
     * Loading keeps the previous station list, so a reload still holds the stations from the last
     * success while showLoading is true.
     */
    object Loading: SmogListViewResult() {
        override fun toViewState(previousState: SmogListViewState): SmogListViewState {
            return previousState.copy(
                showSuccess = false,
                showError = false,
                showLoading = true
            )
        }
    }

    class Loaded(val stations: List<ViewMesureStationDetail>): SmogListViewResult() {

        /**
         * The list is replaced and all three flags are set, leaving only success true.
         */
        override fun toViewState(previousState: SmogListViewState): SmogListViewState {
            return previousState.copy(
                stations = stations,
                showSuccess = true,
                showError = false,
                showLoading = false
            )
        }

    }

    /**
     * On error the previous list also stays in the state; only the flags mark the failure.
     */
    object ShowError: SmogListViewResult() {
        override fun toViewState(previousState: SmogListViewState): SmogListViewState {
            return previousState.copy(
                showSuccess = false,
                showError = true,
                showLoading = false
            )
        }
    }

}
