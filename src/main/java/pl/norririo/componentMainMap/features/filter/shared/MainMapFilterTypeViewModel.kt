package pl.norririo.componentMainMap.features.filter.shared

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.norririo.dormeren.guideCommon.modifier.ModifiersViewModel
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository

/**
 * Base of the main map's filter view models: the options of one type of items, and [viewEvent],
 * which tells the filter screen to apply its choice to the map when the user confirms it.
 */
abstract class MainMapFilterTypeViewModel(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewModel(modifierRepository) {

    private val mutableViewEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val viewEvent: Flow<Unit> = mutableViewEvent

    fun confirm() {
        mutableViewEvent.tryEmit(Unit)
    }
}
