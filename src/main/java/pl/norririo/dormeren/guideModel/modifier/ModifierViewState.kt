package pl.norririo.dormeren.guideModel.modifier

import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/** The options a filter screen shows; none before they load. */
data class ModifierViewState(val modifiers: List<ModifierViewRepresentation> = emptyList())
