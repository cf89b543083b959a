/*
 * Adapts the shared modifiers view model to place categories and turns its load and reset
 * callbacks into view state. Each callback emits a result on a shared flow. A collector started in
 * init folds that result into the current state and publishes it through viewState, one result at
 * a time in emission order.
 */
package pl.norririo.dormeren.guideModel.place.modifier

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

class PlaceModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository,
) : ModifiersViewModel(modifierRepository) {

    /**
     * Has no replay, so results emitted while no collector is subscribed are dropped.
     */
    private val viewResult = MutableSharedFlow<ModifierViewResult>()
    private val mutableViewState = MutableStateFlow(ModifierViewState())
    val viewState: StateFlow<ModifierViewState> = mutableViewState

    init {
        // Each result reads the state left by the previous one, since one collector handles them
        // in order.
        viewResult.onEach { result ->
            val state = result.toViewState(viewState.value)
            mutableViewState.emit(state)
        }.launchIn(viewModelScope)
    }

    override val categoryType: CategoryType
        get() = CategoryType.PLACE

    override fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    ) {
        // Runs in a coroutine because emit suspends until the collector takes the result.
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
