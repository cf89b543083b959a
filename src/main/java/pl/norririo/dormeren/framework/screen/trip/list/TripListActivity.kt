/*
 * Configures the trip list screen by supplying the values BaseDormerenListActivity asks for: the
 * trip colors, the layout, the list fragment, the view model and a core inflater that adds a
 * sliding panel and a list toolbar.
 */
package pl.norririo.dormeren.framework.screen.trip.list

import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemListViewModel
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework_core.BaseDormerenListActivity

class TripListActivity : BaseDormerenListActivity() {

    override val statusBarColor: Int by lazy { loadColor(this, R.color.trips_dark_color) }
    override val toolbarColor: Int by lazy { loadColor(this, R.color.trips_color) }
    override val layoutId: Int = R.layout.activity_trips_list
    /**
     * Scoped to this activity, so TripListFragment receives this same instance when it asks its
     * activity's provider for the same class.
     */
    override val viewModel: AbstractItemListViewModel<*> by lazy { ViewModelProviders.of(this).get(TripListViewModel::class.java) }
    override var dataFragment: AbstractPostFragment = TripListFragment()
    /**
     * The cast requires the application to be a BaseDormerenApplication; otherwise the first
     * access throws ClassCastException.
     */
    override val inflater: CoreInflater by lazy {
        (application as BaseDormerenApplication).getCoreInflaterProvider(this)
                .withSlidingPanel(R.layout.sliding_panel, R.layout.sliding_panel_content)
                .withToolbar(R.layout.toolbar_list)
    }
}
