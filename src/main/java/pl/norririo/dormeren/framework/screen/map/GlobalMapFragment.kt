/*
 * Map fragment for the global map screen. It supplies the layouts and shares GlobalMapViewModel
 * with its host activity. After the base view is created, it attaches a separately inflated pager
 * view used by the trip detail panel and publishes the map title. Each time POIs finish loading,
 * it lets the base class handle them and then signals that map content is ready.
 * createIconGenerator builds a cluster icon generator with an accent background and a black
 * stroke.
 */
package pl.norririo.dormeren.framework.screen.map

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import library.admistad.pl.map_library.Clustering.IconGenerator
import library.admistad.pl.map_library.Clustering.IconStyle
import library.admistad.pl.map_library.Poi.PoiCreator
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.map.AbstractGlobalMapFragment
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.map.AbstractMapViewModel
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.map.BaseTripDetailPanel
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.trip.detail.DormerenIconGenerator
import pl.norririo.framework.dormeren_framework.entities.SimpleItem
import pl.norririo.framework.dormeren_framework.entities.SimpleTrip
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.dormeren.framework.R

class GlobalMapFragment : AbstractGlobalMapFragment() {

    override val baseMapLayoutId = R.layout.base_map_layout
    override val layoutId: Int
        get() = R.layout.fragment_map

    /**
     * Built on first use by the inherited poiCreatorInitializer, which receives this fragment.
     */
    override val poiCreator: PoiCreator<SimpleItem> by lazy { poiCreatorInitializer(this)}

    override val viewModel: AbstractMapViewModel<SimpleTrip, SimpleItem> by lazy {
        // Throws if first read while the fragment is detached, because activity!! fails on null.
        // Lazy, so only the first read matters.
        ViewModelProviders.of(activity!!).get(GlobalMapViewModel::class.java)
    }

    /**
     * Inflated without a parent, so it gets no layout params from one. The same lazy instance is
     * passed to TripPanel and added to the root view in onViewCreated.
     */
    val pagerView: View by lazy { getLayoutInflater(context).inflate(R.layout.managable_item_pager_view_layout, null) }
    override val tripPanel: BaseTripDetailPanel by lazy {
        TripPanel(childFragmentManager, pagerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ViewGroup).addView(pagerView)
        viewModel.publishTitle(getString(R.string.map))
    }

    override fun onPoiLoaded(it: List<SimpleItem>) {
        // Base handling of the loaded list runs before the readiness signal.
        super.onPoiLoaded(it)
        onMapContentReady()
    }

    fun createIconGenerator(): IconGenerator<SimpleItem> {
        return DormerenIconGenerator<SimpleItem>(requireContext()).apply {
            setIconStyle(IconStyle.Builder(requireContext()).apply {
                setClusterBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                setClusterStrokeColor(Color.BLACK)
            }.build())
        }
    }
}
