/*
 * Drives a bus stop list screen: repository data, search text and sort choices become
 * BusStopViewResult values, which a collector folds into the current BusStopViewState. load
 * fetches the full list into a cached field. query and the sort methods re-derive the visible list
 * from that cache by passing every accumulated modifier to BusStopModifierHandler.
 * sortByNameLiveData reflects whether sorting by name was the last sort chosen.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list.viewData.BusStopViewResult
import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list.viewData.BusStopViewState
import pl.norririo.dormeren.publicTransportCommon.busStop.BusStopModifier
import pl.norririo.dormeren.publicTransportCommon.busStop.BusStopModifierHandler
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.dormeren.dormerenCommon.language.LanguageFunctionBlock

class BusStopViewModel(
    private val busStopRepository: BusStopRepository
) : ViewModel() {

    private val block = LanguageFunctionBlock(
        scope = viewModelScope,
        logger = FunctionBlockScopeLogger()
    )

    /**
     * Unfiltered list from the last successful load; it stays empty until then, so query or sort
     * calls made before loading produce an empty Success list.
     */
    private var fullBusStops: List<BusStop> = emptyList()

    /**
     * Modifiers are only ever appended, so every query text and sort chosen so far stays here and
     * reaches the handler in the order it was added.
     */
    private val modifiers = mutableListOf<BusStopModifier>()

    val sortByNameLiveData = MutableLiveData<Boolean>()
    private val viewResult = MutableSharedFlow<BusStopViewResult>()

    private val mutableViewState = MutableStateFlow(BusStopViewState())
    val viewState = mutableViewState as StateFlow<BusStopViewState>

    init {
        // Each result is merged with the state current when it is collected, so results are
        // applied in the order they are emitted.
        viewResult.onEach {
            val state = it.toViewState(viewState.value)
            mutableViewState.emit(state)
        }.launchIn(viewModelScope)

        // The list starts sorted ascending by name, matching the true posted to sortByNameLiveData
        // below.
        modifiers.add(BusStopModifier.Sort.Name(isAscending = true))
        sortByNameLiveData.postValue(true)
    }

    fun load() {
        block.executeOnce("loadBusStops") {
            viewModelScope.launch {
                viewResult.emit(BusStopViewResult.Loading)
                // If the repository throws, fullBusStops keeps its previous value and a Failure
                // result is emitted instead of Success.
                val result = runCatching {
                    fullBusStops = busStopRepository.getBusStops()
                    BusStopViewResult.Success(getList())
                }.getOrElse {
                    BusStopViewResult.Failure(RequestFailure(it))
                }
                viewResult.emit(result)
            }
        }
    }

    fun query(text: String) = viewModelScope.launch {
        modifiers.add(BusStopModifier.Name(text))
        viewResult.emit(BusStopViewResult.Success(getList()))
    }

    fun sortByDistanceFromUser() = viewModelScope.launch {
        (getLastCachedLocation() as? LocationState.Success)?.apply {
            val latLngAlt = location.toLatLngAlt()
            modifiers.add(BusStopModifier.Sort.UserLocation(latLngAlt))
            viewResult.emit(BusStopViewResult.Success(getList()))
            sortByNameLiveData.postValue(false)
        }
    }

    fun sortByName() = viewModelScope.launch {
        modifiers.add(BusStopModifier.Sort.Name(isAscending = true))
        viewResult.emit(BusStopViewResult.Success(getList()))
        sortByNameLiveData.postValue(true)
    }

    private fun getList() = BusStopModifierHandler().handle(modifiers, fullBusStops)
}
