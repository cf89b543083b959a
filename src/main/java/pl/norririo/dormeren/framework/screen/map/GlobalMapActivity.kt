/*
 * Hosts the global map screen: it adds a toolbar and a sliding panel to the inherited layout and
 * shares GlobalMapViewModel with its GlobalMapFragment. In onCreate, a setup lambda reads the
 * intent extras. For each GlobalMapTasks value that the fragment reports through taskExists, it
 * runs the matching GlobalMapTaskFactory task or fragment call. If the fragment's view has not
 * been measured yet, the lambda is queued on the fragment's onViewMeasuredTransmitter. Otherwise
 * it runs at once. The toolbar filter button is shown, and opens MapFilterCategoryDialog, only
 * when ENABLE_POI_FILTER is among the fragment's tasks.
 */
package pl.norririo.dormeren.framework.screen.map

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core_dormeren_framework.router.style.DrawIngredient
import pl.norririo.framework.core_dormeren_framework.router.style.RouterStylist
import pl.norririo.framework.core_dormeren_framework.tasks.GlobalMapTasks
import pl.norririo.framework.core_dormeren_framework.types.CategoryType
import pl.norririo.framework.core_dormeren_framework.view.ViewStateStrategy
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.map.AbstractMapViewModel
import pl.norririo.framework.dormeren_framework.entities.SimpleItem
import pl.norririo.framework.dormeren_framework.entities.SimpleTrip
import pl.norririo.framework.dormeren_framework.extensions.rawSql
import pl.norririo.framework.dormeren_framework.extensions.simpleItems
import pl.norririo.framework.dormeren_framework.extensions.tripRawSql
import pl.norririo.framework.dormeren_framework.taskFactories.GlobalMapTaskFactory
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.filter.MapFilterCategoryDialog
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class GlobalMapActivity : BaseDormerenActivity() {

    override val statusBarColor: Int by lazy {
        loadColor(R.color.trips_dark_color)
    }

    override val toolbarColor: Int by lazy {
        loadColor(R.color.trips_color)
    }

    /**
     * Lazy, so the inherited inflater is read once on first access and then decorated. onCreate
     * later searches this inflater's toolbarView for the filter button.
     */
    override val inflater: CoreInflater by lazy {
        super.inflater
            .withToolbar(R.layout.toolbar_list)
            .withSlidingPanel(R.layout.sliding_panel, R.layout.sliding_panel_content)
    }

    /**
     * Scoped to this activity. GlobalMapFragment requests the same class from its activity, so
     * both work on one instance.
     */
    val viewModel: AbstractMapViewModel<SimpleTrip, SimpleItem> by lazy {
        ViewModelProviders.of(this).get(GlobalMapViewModel::class.java)
    }

    override var dataFragment: AbstractPostFragment = GlobalMapFragment()

    /**
     * The toolbar title follows the view model's relay rather than a fixed string.
     */
    override val titleProvider: RxRelay<String> by lazy { viewModel.titleProvider }

    override val viewStateStrategy: ViewStateStrategy? = null
    override val doDispatchResidingMenuEvent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = intent.extras

        // The transmitter and its fragment come from dataFragment, so the setup below targets
        // whichever fragment that property holds.
        val onViewMeasuredTransmitter = dataFragment.onViewMeasuredTransmitter
        // Runs the map tasks once the fragment's view has been measured
        val lambda: (GlobalMapFragment) -> Unit = { fragment ->
            val factory = GlobalMapTaskFactory
            if (fragment.taskExists(GlobalMapTasks.PREAPARE_GLOBAL_GPX_ROUTER)) {
                // Every drawn route gets the same blue styling, whatever DrawIngredient is passed.
                factory.prepareGlobalRouterTask.first(
                    arguments.tripRawSql,
                    { _: DrawIngredient -> RouterStylist.OneColorStyling(Color.BLUE) },
                    fragment
                )
            }
            if (fragment.taskExists(GlobalMapTasks.SHOW_ALL_POIS)) factory.defaultShowPoiTask(fragment)
            if (fragment.taskExists(GlobalMapTasks.OBSERVE_SQL_SEGMENTS)) fragment.tripSelector.startObserving()
            if (fragment.taskExists(GlobalMapTasks.PUT_POIS_AS_SIMPLE_ITEMS))
                factory.putPoisTask.first(arguments.simpleItems, fragment)

            fragment.setMapUpdateStrategy(intent.extras)

            if (fragment.taskExists(GlobalMapTasks.LOAD_POIS_FROM_RAW_SQL))
                factory.loadPoisTask.first(intent.extras.rawSql, fragment)

            if (fragment.taskExists(GlobalMapTasks.ENABLE_POI_FILTER)) factory.enablePoiFilterTask.first(fragment)
            fragment.setMapUpdateStrategy(arguments)

            val filterButton = inflater.toolbarView?.findViewById<View>(R.id.toolbar_sliding_panel_button)
            if(fragment.taskExists(GlobalMapTasks.ENABLE_POI_FILTER)) {
                filterButton?.visibility = View.VISIBLE
                // Only on a fresh creation. When the activity is recreated from saved state, the
                // load is skipped.
                if(savedInstanceState == null) fragment.filterViewModel.loadFilterModels(CategoryType.PLACE)
                // Both the click handler and the visibility depend on the same ENABLE_POI_FILTER
                // check used above.
                filterButton?.onClick { startFilterFragment() }
            }else {
                filterButton?.visibility = View.GONE
            }
        }

        // Prevents the tasks from running before the map view has a size. The lambda either waits
        // in fragmentRunnables or runs right away if measurement already happened.
        onViewMeasuredTransmitter.let {
            val fragment = it.fragment
            if (fragment is GlobalMapFragment) {
                if (!it.methodExecuted)
                    // The cast is unchecked. The lambda relies on later being invoked with a
                    // GlobalMapFragment.
                    it.fragmentRunnables.add(lambda as (Fragment) -> Unit)
                else lambda(fragment)
            }
        }
    }

    /**
     * Shows the category filter dialog through the activity's fragment manager, under the tag
     * "TAG".
     */
    fun startFilterFragment(){
        MapFilterCategoryDialog().show(supportFragmentManager,"TAG")
    }
}
