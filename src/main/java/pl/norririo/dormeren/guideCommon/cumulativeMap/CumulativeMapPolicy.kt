package pl.norririo.dormeren.guideCommon.cumulativeMap

import pl.norririo.dormeren.guideCommon.modifier.ItemModifier

/** How the map moves its camera to what it shows. */
sealed class CumulativeMapAnimatePolicy {

    /** The camera stays where it is. */
    object None : CumulativeMapAnimatePolicy()

    /** The camera fits the shown points, [paddingToPois] px from the edges, zoomed in at most to [maxZoom]. */
    data class ToPois(val paddingToPois: Int, val maxZoom: Double, val includeMyLocation: Boolean) : CumulativeMapAnimatePolicy()

    companion object {
        /** Close to the one shown point. */
        fun forSinglePoi(): CumulativeMapAnimatePolicy = ToPois(paddingToPois = 0, maxZoom = 16.0, includeMyLocation = false)
    }
}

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
