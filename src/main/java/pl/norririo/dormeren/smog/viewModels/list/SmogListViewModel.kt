/*
 * Holds the state of the smog station list screen. load() asks the provider for station details on
 * the IO dispatcher, maps the response to a SmogListViewResult and emits it into a shared flow. A
 * collector started in init folds each result into the current SmogListViewState and publishes it
 * through viewState. Every state change therefore passes through a result's toViewState.
 */
package pl.norririo.dormeren.smog.viewModels.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.state.ResponseModel
import pl.norririo.dormeren.smog.models.MesureStationDetail
import pl.norririo.dormeren.smog.provider.SmogProvider
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class SmogListViewModel(
    private val smogProvider: SmogProvider
): ViewModel() {

    private val blockScope = LoggingFunctionBlock()

    private val viewResult = MutableSharedFlow<SmogListViewResult>()
    private val mutableViewState: MutableStateFlow<SmogListViewState> = MutableStateFlow(SmogListViewState())
    val viewState: StateFlow<SmogListViewState> = mutableViewState

    /**
     * Collection starts when the view model is built, in viewModelScope, so results from later
     * load calls are reduced against whatever state is current at that moment; the collector stops
     * when the view model is cleared.
     */
    init {
        viewResult
            .onEach { viewResult ->
                viewResult
                    .toViewState(viewState.value)
                    .also { mutableViewState.emit(it) }
            }
            .launchIn(scope = viewModelScope)
    }

    fun load() {
        blockScope.executeOnce(key = "loadSmogList") {
            viewModelScope.launch(Dispatchers.IO) {
                loadSmogList()
            }
        }
    }

    private suspend fun loadSmogList() {
        // Only one provider call is made per launch, so an InProgress response leaves the state in
        // loading and nothing further is requested here.
        when (val responseModel  = smogProvider.getStationDetails()) {
            is ResponseModel.InProgress -> {
                viewResult.emit(SmogListViewResult.Loading)
            }
            is ResponseModel.Success -> {
                // Each station detail is wrapped one to one, so the list keeps the provider's
                // order and size; an empty response still yields a success state with no stations.
                viewResult.emit(SmogListViewResult.Loaded(stations = responseModel.data.map { stationDetail: MesureStationDetail -> ViewMesureStationDetail(stationDetail) }))
            }
            is ResponseModel.Failure -> {
                viewResult.emit(SmogListViewResult.ShowError)
            }
        }
    }

}
