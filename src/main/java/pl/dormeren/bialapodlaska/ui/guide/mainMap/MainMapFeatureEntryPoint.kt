/*
 * Describes what the main map should open with as one of three serializable cases, and packs it
 * into a Bundle along with a flag for opening navigation. The companion reads both values back
 * under the same private keys, so getBundle must stay paired with from and openNavigation. Extras
 * written by hand under other keys are not found.
 */
package pl.dormeren.bialapodlaska.ui.guide.mainMap

import android.os.Bundle
import java.io.Serializable
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification

/** What the map activity opens with; it travels in the activity's extras. */
sealed class MainMapFeatureEntryPoint : Serializable {

    /**
     * Opens a route supplied by the loader. Unless told otherwise, the camera animates as it does
     * for a single point of interest.
     */
    class WithMapRouteLoader(
        val mapRouteLoader: MapRouteLoader,
        val cumulativeMapAnimatePolicy: CumulativeMapAnimatePolicy = CumulativeMapAnimatePolicy.forSinglePoi()
    ) : MainMapFeatureEntryPoint()

    class WithPolicy(val cumulativeMapPolicy: CumulativeMapPolicy) : MainMapFeatureEntryPoint()

    class WithNavigationPoints(val navigationPoints: FindRouteSpecification) : MainMapFeatureEntryPoint()

    /**
     * The whole entry point is stored as one Serializable, so every property of each case must
     * itself be serializable for the Bundle to be written out.
     */
    fun getBundle(openNavigation: Boolean = false): Bundle = Bundle().apply {
        putSerializable(ENTRY_POINT, this@MainMapFeatureEntryPoint)
        putBoolean(OPEN_NAVIGATION, openNavigation)
    }

    companion object {
        private const val ENTRY_POINT = "main_map_entry_point"
        private const val OPEN_NAVIGATION = "main_map_open_navigation"

        /**
         * The safe cast returns null for a null bundle, a missing key, or a value of another type.
         */
        fun from(bundle: Bundle?): MainMapFeatureEntryPoint? =
            bundle?.getSerializable(ENTRY_POINT) as? MainMapFeatureEntryPoint

        /**
         * A null bundle, or a bundle without the flag, yields false.
         */
        fun openNavigation(bundle: Bundle?): Boolean = bundle?.getBoolean(OPEN_NAVIGATION) ?: false
    }
}
