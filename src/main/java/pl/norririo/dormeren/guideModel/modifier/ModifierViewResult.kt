package pl.norririo.dormeren.guideModel.modifier

import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class ModifierViewResult : ViewResult<ModifierViewState> {

    /** Replaces the options with the loaded ones. */
    class Loaded(private val representations: List<ModifierViewRepresentation>) : ModifierViewResult() {
        override fun toViewState(lastState: ModifierViewState) = lastState.copy(modifiers = representations)
    }

    /** Sets each shown option back to what [defaultModifiers] make of it. */
    class ResetToDefault(private val defaultModifiers: List<ItemModifier>) : ModifierViewResult() {
        override fun toViewState(lastState: ModifierViewState) =
            lastState.copy(modifiers = lastState.modifiers.map { it.appliedTo(defaultModifiers) })
    }
}
