/*
 * Turns modifier events from the shared filter base class into ModifierViewResult values and folds
 * them into the place filter's screen state. The two overrides emit results on a private shared
 * flow, and a collector started in init applies each one to the current ModifierViewState through
 * toViewState and publishes the new state on viewState.
 */
package pl.norririo.componentMainMap.features.filter.place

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

class MainMapPlaceFilterViewModel(
    modifierRepository: ModifierRepresentationRepository,
) : MainMapFilterTypeViewModel(modifierRepository = modifierRepository) {

    override val categoryType: CategoryType = CategoryType.PLACE

    /**
     * With no replay or buffer, emit suspends until the collector takes the result, and any result
     * emitted while nothing is subscribed is dropped.
     */
    private val viewResult = MutableSharedFlow<ModifierViewResult>()
    private val mutableViewState = MutableStateFlow(ModifierViewState())
    val viewState: StateFlow<ModifierViewState> = mutableViewState

    init {
        viewResult
            .onEach { result ->
                val state = result.toViewState(viewState.value)
                mutableViewState.emit(state)
            }.launchIn(viewModelScope)
    }

    override fun onModifiersLoaded(representations: List<ModifierViewRepresentation>, modifiers: List<ItemModifier>) {
        // Emitting from a launched coroutine lets this non-suspending override return at once.
        viewModelScope.launch {
            viewResult.emit(ModifierViewResult.Loaded(representations = representations))
        }
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        viewModelScope.launch {
            // Only the default modifiers are passed on, and toViewState turns them into the reset
            // state.
            viewResult.emit(ModifierViewResult.ResetToDefault(defaultModifiers = defaultModifiers))
        }
    }
}
