/*
 * Keeps the state of the trip category's modifier screen. Loads and resets reported by the parent
 * ModifiersViewModel become ModifierViewResult events on a shared flow. One collector, started at
 * construction, folds each event into the current ModifierViewState and publishes it through
 * viewState. Events are emitted from coroutines in viewModelScope, so the state changes after the
 * override has returned, not during it.
 */
package pl.norririo.dormeren.guideModel.trip.modifier

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.ModifiersViewModel
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.dormeren.guideModel.modifier.ModifierViewResult
import pl.norririo.dormeren.guideModel.modifier.ModifierViewState

class TripModifiersViewModel(modifierRepository: ModifierRepresentationRepository):
    ModifiersViewModel(modifierRepository) {


    override val categoryType: CategoryType
        get() = CategoryType.TRIP

    /**
     * This flow has no replay or buffer, so an event emitted while no collector is subscribed is
     * dropped; otherwise emit suspends until the collector has taken it.
     */
    private val viewResult = MutableSharedFlow<ModifierViewResult>()

    private val mutableViewState = MutableStateFlow(ModifierViewState())
    val viewState: StateFlow<ModifierViewState> = mutableViewState

    init {
        viewResult.onEach { result ->
            val state = result.toViewState(viewState.value)
            mutableViewState.emit(state)
        }.launchIn(viewModelScope)
    }


    /**
     * Only the representations reach the state; the modifiers list is not passed on.
     */
    override fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    ) {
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
