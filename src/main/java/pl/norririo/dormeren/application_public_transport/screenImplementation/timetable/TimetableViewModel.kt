/*
 * Loads a timetable for one bus stop and direction and exposes it as an observable view state.
 * Calling load emits a Loading result, then a Success with the stop, direction and times, or a
 * Failure wrapping any thrown error. Each result goes through an internal shared flow. A collector
 * started at construction folds each result into the current state, so the UI only reads
 * viewState.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.timetable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.dormeren.application_public_transport.screenImplementation.timetable.viewData.TimetableViewResult
import pl.norririo.dormeren.application_public_transport.screenImplementation.timetable.viewData.TimetableViewState
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.dormeren.publicTransportCommon.busTime.BusTimeRepository
import pl.norririo.dormeren.dormerenCommon.language.LanguageFunctionBlock

class TimetableViewModel(
    private val busStopRepository: BusStopRepository,
    private val busDirectionRepository: BusDirectionRepository,
    private val busTimeRepository: BusTimeRepository
) : ViewModel() {

    var selectedTab: Int = 0

    private val block = LanguageFunctionBlock(viewModelScope, FunctionBlockScopeLogger())

    private val viewResult = MutableSharedFlow<TimetableViewResult>()

    private val mutableViewState = MutableStateFlow(TimetableViewState())

    val viewState: StateFlow<TimetableViewState> = mutableViewState

    init {

        // The collector starts in init so it is subscribed before load can emit; a
        // MutableSharedFlow with no replay drops values that have no subscriber. Each result is
        // folded into the latest state value rather than replacing it.
        viewResult.onEach { result -> mutableViewState.emit(result.toViewState(viewState.value)) }.launchIn(viewModelScope)
    }

    fun load(busStopId: BusStopId?, busDirectionId: BusDirectionId?) {
        block.executeOnce("loadTimetable") {

            viewModelScope.launch {

                viewResult.emit(TimetableViewResult.Loading)

                val viewResult = try {

                    val busStop = busStopRepository.getBusStop(busStopId!!, busDirectionId)
                    val busDirection = busDirectionRepository.getBusDirection(busDirectionId!!)
                    val busTimes = busTimeRepository.getBusTimes(busStopId, busDirectionId)

                    TimetableViewResult.Success(busDirection!!, busStop!!, busTimes)
                } catch (tr: Throwable) {

                    TimetableViewResult.Failure(RequestFailure(tr))
                }

                // The qualified name is needed because the local viewResult shadows the
                // shared-flow property.
                this@TimetableViewModel.viewResult.emit(viewResult)
            }
        }
    }
}
