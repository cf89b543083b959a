package pl.norririo.dormeren.guideCommon.cumulativeMap

import java.io.Serializable

/** What the map shows ([loadPolicies]) and how its camera moves to it ([animatePolicy]). */
class CumulativeMapPolicy(
    val animatePolicy: CumulativeMapAnimatePolicy,
    val loadPolicies: List<CumulativeMapLoadPolicy>
) : Serializable {

    constructor(animatePolicy: CumulativeMapAnimatePolicy, vararg loadPolicies: CumulativeMapLoadPolicy) :
        this(animatePolicy, loadPolicies.toList())

    constructor(animatePolicy: CumulativeMapAnimatePolicy, loadPolicy: CumulativeMapLoadPolicy) :
        this(animatePolicy, listOf(loadPolicy))

    constructor(
        cumulativeMapAnimatePolicy: CumulativeMapAnimatePolicy,
        places: CumulativeMapLoadPolicy.Places,
        trips: CumulativeMapLoadPolicy.Trip
    ) : this(cumulativeMapAnimatePolicy, listOf(places, trips))

    companion object {
        /** Every place and trip, the camera fitting the places with [padding]. */
        fun createDefault(padding: Int): CumulativeMapPolicy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToPois(paddingToPois = padding, maxZoom = 16.0, includeMyLocation = false),
            listOf(CumulativeMapLoadPolicy.Places(emptyList()), CumulativeMapLoadPolicy.Trip())
        )
    }
}
