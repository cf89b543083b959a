/*
 * Immutable screen state; the defaults give an empty list with all flags false, which is the state
 * before any result arrives.
 */
package pl.norririo.dormeren.smog.viewModels.list

import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

data class SmogListViewState(
    val stations: List<ViewMesureStationDetail> = emptyList(),
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false
)
