package pl.norririo.dormeren.guideCommon.cumulativeMap

import java.io.Serializable

/** How the map's camera moves to what it shows: not at all, or to fit the markers. */
sealed class CumulativeMapAnimatePolicy : Serializable {

    object None : CumulativeMapAnimatePolicy()

    class ToPois(
        val paddingToPois: Int,
        val maxZoom: Double,
        val includeMyLocation: Boolean
    ) : CumulativeMapAnimatePolicy()

    companion object {
        fun forSinglePoi(): CumulativeMapAnimatePolicy = ToPois(paddingToPois = 0, maxZoom = 16.0, includeMyLocation = false)
    }
}
