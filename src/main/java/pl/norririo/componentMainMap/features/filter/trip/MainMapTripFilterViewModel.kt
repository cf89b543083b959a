/*
 * Turns modifier loading and reset events for the trip category into one observable view state.
 * The superclass hooks push a ModifierViewResult into an internal shared flow from a coroutine in
 * viewModelScope. A collector started in init folds each result into the current state with
 * toViewState and publishes it through viewState.
 */
package pl.norririo.componentMainMap.features.filter.trip

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.features.filter.shared.MainMapFilterTypeViewModel
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.dormeren.guideModel.modifier.ModifierViewResult
import pl.norririo.dormeren.guideModel.modifier.ModifierViewState

class MainMapTripFilterViewModel(
    modifierRepository: ModifierRepresentationRepository
) : MainMapFilterTypeViewModel(modifierRepository) {

    override val categoryType: CategoryType = CategoryType.TRIP

    /**
     * Has no replay and no buffer, so a result emitted while nothing is subscribed is dropped;
     * otherwise emit waits until the collector takes it.
     */
    private val viewResult = MutableSharedFlow<ModifierViewResult>()

    private val mutableViewState = MutableStateFlow(ModifierViewState())
    /**
     * The same flow seen as read-only, so callers outside this class cannot emit states.
     */
    val viewState = mutableViewState as StateFlow<ModifierViewState>

    init {
        viewResult.onEach {
            // Each result is combined with the latest published state rather than replacing it
            // outright.
            val state = it.toViewState(viewState.value)
            mutableViewState.emit(state)

        }.launchIn(viewModelScope)
    }

    override fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    ) {
        // Only the representations reach the view state; the modifiers list is not forwarded.
        viewModelScope.launch {
            viewResult.emit(ModifierViewResult.Loaded(representations))
        }
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        viewModelScope.launch {
            viewResult.emit(ModifierViewResult.ResetToDefault(defaultModifiers))
        }
    }

}
