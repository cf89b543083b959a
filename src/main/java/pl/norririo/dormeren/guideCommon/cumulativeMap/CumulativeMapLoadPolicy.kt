package pl.norririo.dormeren.guideCommon.cumulativeMap

import java.io.Serializable
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier

/** What the map loads: the places, the trips or the events that [modifiers] select. */
sealed class CumulativeMapLoadPolicy : Serializable {

    abstract val modifiers: List<ItemModifier>

    class Places(override val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {
        constructor(modifier: ItemModifier) : this(listOf(modifier))
    }

    class Trip(override val modifiers: List<ItemModifier> = emptyList()) : CumulativeMapLoadPolicy()

    class Events(modifier: ItemModifier) : CumulativeMapLoadPolicy() {
        override val modifiers: List<ItemModifier> = listOf(modifier)
    }
}
