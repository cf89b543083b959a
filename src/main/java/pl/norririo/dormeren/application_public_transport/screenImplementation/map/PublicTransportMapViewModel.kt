/*
 * Holds map screen data in two state flows, a single stop and a direction's stop list, filled by
 * loaders that each launch in viewModelScope and return the Job, so the work stops when the
 * ViewModel is cleared.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository

class PublicTransportMapViewModel(busStopRepository: BusStopRepository) : ViewModel() {

    private val mutableBusStopViewState = MutableStateFlow<BusStop?>(null)
    /**
     * Collectors receive nothing until a stop is first loaded, because the initial null is
     * filtered out.
     */
    val busStopViewState: Flow<BusStop> = mutableBusStopViewState.filterNotNull()

    private val mutableBusStopListViewState = MutableStateFlow(listOf<BusStop>())
    val busStopListViewState: StateFlow<List<BusStop>> = mutableBusStopListViewState

    private val busStopRepository = busStopRepository

    fun loadBusStop(busStopId: BusStopId?): Job = viewModelScope.launch {

        // An id that is null or has raw value 0 is skipped, leaving the last loaded stop in place.
        if (busStopId == null || busStopId.rawValue == 0)
            return@launch

        val result = busStopRepository.getBusStop(busStopId, null)

        if (result != null) {
            mutableBusStopViewState.emit(result)
        }
    }

    fun loadBusDirection(busDirectionId: BusDirectionId?): Job = viewModelScope.launch {
        // Failures while loading the stops are ignored
        runCatching {
            // A null id throws here, and runCatching swallows it like any repository failure,
            // keeping the previous list.
            val result = busStopRepository.getBusStops(busDirectionId!!)
            mutableBusStopListViewState.emit(result)
        }
    }
}
