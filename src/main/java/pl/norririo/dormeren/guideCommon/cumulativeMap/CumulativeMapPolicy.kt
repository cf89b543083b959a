package pl.norririo.dormeren.guideCommon.cumulativeMap

import pl.norririo.dormeren.guideCommon.modifier.ItemModifier

/** What the map loads. */
sealed class CumulativeMapLoadPolicy {

    /** The places the [modifiers] select. */
    data class Places(val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {
        constructor(modifier: ItemModifier) : this(listOf(modifier))
    }

    /** The events the [modifiers] select, at their places. */
    data class Events(val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {
        constructor(modifier: ItemModifier) : this(listOf(modifier))
    }

    /** The trips. */
    class Trip : CumulativeMapLoadPolicy()
}

/** What the map shows ([loadPolicies]) and how it gets there ([animatePolicy]). */
class CumulativeMapPolicy(val animatePolicy: CumulativeMapAnimatePolicy, vararg val loadPolicies: CumulativeMapLoadPolicy) {

    companion object {
        /** Every place and trip, fitted with [padding]. */
        fun createDefault(padding: Int) = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToPois(paddingToPois = padding, maxZoom = 15.0, includeMyLocation = true),
            CumulativeMapLoadPolicy.Places(emptyList()),
            CumulativeMapLoadPolicy.Trip()
        )
    }
}
