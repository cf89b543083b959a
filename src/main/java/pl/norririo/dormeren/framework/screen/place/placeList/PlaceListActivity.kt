/*
 * Configures the list screen for places by supplying overrides that the base list activity uses:
 * place colors for the status bar and toolbar, the screen layout, the fragment that shows the
 * data, a view model, and an inflater set up with a sliding panel and a list toolbar.
 */
package pl.norririo.dormeren.framework.screen.place.placeList

import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.place.viewModel.ItemListViewModel
import pl.norririo.dormeren.framework_core.BaseDormerenListActivity

class PlaceListActivity : BaseDormerenListActivity() {

    override val statusBarColor by lazy { loadColor(R.color.places_dark_color) }

    override val toolbarColor by lazy { loadColor(R.color.places_color) }

    override val layoutId = R.layout.activity_place_list

    override var dataFragment: AbstractPostFragment = PlaceListFragment()

    /**
     * The view model is scoped to this activity, so PlaceListFragment gets this same instance when
     * it requests the same class for its activity.
     */
    override val viewModel by lazy { ViewModelProviders.of(this).get(ItemListViewModel::class.java) }

    override val inflater by lazy {
        (application as BaseDormerenApplication).getCoreInflaterProvider(this)
                .withSlidingPanel(R.layout.sliding_panel, R.layout.sliding_panel_content)
                .withToolbar(R.layout.toolbar_list)
    }

}
