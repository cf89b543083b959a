/*
 * Event-specific modifiers view model that turns base-class callbacks into view state. Loaded and
 * reset callbacks emit a ModifierViewResult into a shared flow, and a collector started in init
 * folds each result with the current state into the next one, exposed as viewState. The shared
 * flow has no replay, so a result emitted when no collector is subscribed is lost.
 */
package pl.norririo.dormeren.componentEvent.modifier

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

class EventModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository,
) : ModifiersViewModel(modifierRepository) {

    private val viewResult = MutableSharedFlow<ModifierViewResult>()
    private val mutableViewState = MutableStateFlow(ModifierViewState())
    val viewState: StateFlow<ModifierViewState> = mutableViewState

    /**
     * Always EVENT for this view model.
     */
    override val categoryType: CategoryType
        get() = CategoryType.EVENT

    init {
        viewResult.onEach {
            // Each result is reduced against the latest state, so results apply in emission order.
            mutableViewState.emit(it.toViewState(viewState.value))
        }.launchIn(viewModelScope)
    }

    override fun onModifiersLoaded(representations: List<ModifierViewRepresentation>, modifiers: List<ItemModifier>) {
        // Only the representations go into the Loaded result.
        viewModelScope.launch {
            viewResult.emit(ModifierViewResult.Loaded(representations))
        }
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // How the defaults reshape the state is decided by toViewState.
        viewModelScope.launch {
            viewResult.emit(ModifierViewResult.ResetToDefault(defaultModifiers))
        }
    }
}
