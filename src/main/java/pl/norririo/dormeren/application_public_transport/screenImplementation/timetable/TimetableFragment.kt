/*
 * Shows one bus direction's timetable at one stop. The fragment reads the stop and direction ids
 * from its arguments, asks the view model to load them, and redraws from each view state the model
 * emits. A success state fills the header texts and rebuilds one tab per day entry. Picking a tab
 * sends that entry's hours to the list. The selected tab index is kept in the view model rather
 * than the view, so each rebuild can reselect it.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.application_public_transport.screenImplementation.timetable.list.BusHourViewHolderManager
import pl.norririo.dormeren.application_public_transport.screenImplementation.timetable.viewData.TimetableViewState
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.getBusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.model.getBusStopId
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusHour
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusTime
import pl.norririo.dormeren.dormerenCommon.location.LocationCacheLoader
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.dormeren.framework_public_transport.databinding.FragmentTimetableBinding
import pl.norririo.library.translationsLibrary.R as Translations
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel

class TimetableFragment : Fragment() {

    /**
     * Inflated from the fragment's own inflater with no parent; onCreateView only returns its
     * root.
     */
    private val viewBinding: FragmentTimetableBinding by lazyFragment {
        FragmentTimetableBinding.inflate(layoutInflater)
    }

    /**
     * Holds selectedTab, which showSuccess reads on every render and the tab listener writes.
     */
    internal val viewModel: TimetableViewModel by navGraphViewModel(R.id.feature_timetable)
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * Read through the provider on each access rather than stored in a field.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * The suppression covers the systemWindowInsetTop reads in the insets listener below.
     */
    @Suppress("DEPRECATION")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadIfNotCached()
        // flowWithLifecycle pauses collection while the view is below STARTED and resumes it on
        // return. The scope ends with the view, so a recreated view starts a new collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { this@TimetableFragment.renderViewState(it) }
        }
        this.viewBinding.timetableHoursList.initialize(BusHourViewHolderManager(), LinearLayoutManager(this.context))
        // Either id is null when arguments are absent or lack it. The nulls go unchanged to load
        // and to the map button.
        val busDirectionId = arguments?.getBusDirectionId()
        val busStopId = arguments?.getBusStopId()
        viewModel.load(busStopId, busDirectionId)
        viewBinding.timetableMapButton.onClick {
            navigation.openBusStopMap(busStopId, busDirectionId)
        }
        // Push content below the status bar using the system window insets
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
            // The strip's height and top padding both equal the top inset.
            viewBinding.statusBarBackground.setTopPadding(insets.systemWindowInsetTop)
            // The coordinator's top margin gets the same value, so its content begins where the
            // strip ends. The insets are returned as they came, without being consumed.
            viewBinding.timetableCoordinator.layoutParams = (viewBinding.timetableCoordinator.layoutParams as ViewGroup.MarginLayoutParams).apply { topMargin = insets.systemWindowInsetTop }
            insets
        }
        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener { navigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    /**
     * The first matching branch wins, so loading outranks error and error outranks success. A
     * state matching no branch leaves the views as they were. For example, showError true with
     * requestFailure null changes nothing.
     */
    private fun renderViewState(viewState: TimetableViewState) = with(viewState) {
        when {
            showLoading -> showLoading()
            showError && requestFailure != null -> showError(requestFailure)
            showSuccess && busStop != null && busDirection != null -> showSuccess(busStop, distanceFromUser, busDirection, busTimes)
        }
    }

    private fun showLoading() = with(viewBinding) {
        timetableProgress.showView()
        timetableInfoText.hideView()
    }

    private fun showError(requestFailure: Throwable) = with(viewBinding) {
        timetableProgress.hideView()
        timetableInfoText.showView()
        // The throwable is not shown; every failure displays the same translated message.
        timetableInfoText.text = getString(Translations.string.error_occurred)
    }

    private fun showSuccess(busStop: BusStop, distanceFromUser: Distance?, busDirection: BusDirection, busTimes: List<BusTime>) = with(viewBinding) {
        timetableProgress.hideView()
        timetableInfoText.hideView()
        timetableBusStopName.text = busStop.name
        timetableBusStopInfo.setDistance(distanceFromUser)
        timetableBusLineName.text = busDirection.busLine.name
        // A null first or last stop sets null text, which the TextView shows as empty.
        timetableLayoutStops.firstStopName.text = busDirection.firstBusStop?.name
        timetableLayoutStops.lastStopName.text = busDirection.lastBusStop?.name

        // Rebuilt on each render; the old listener goes first so the new tabs never reach it.
        timetableTabLayout.clearOnTabSelectedListeners()
        timetableTabLayout.removeAllTabs()
        busTimes.forEach { busTime ->
            timetableTabLayout.newTab().apply {
                setCustomView(R.layout.row_tab)
                customView?.findViewById<TextView>(R.id.tab_text_view)?.text =
                    busTime.dayName
            }.also { timetableTabLayout.addTab(it) }
        }
        // Restores the saved tab only when its index exists in this list. With selectedTab 2 and
        // two day entries, no hours are submitted and the list keeps its previous rows. This
        // selection happens before the listener is attached, so the hours are loaded directly here
        // instead of through onTabSelected.
        if (busTimes.size > viewModel.selectedTab) {
            loadHours(busTimes[viewModel.selectedTab].hours)
            timetableTabLayout.getTabAt(viewModel.selectedTab)?.select()
        }
        timetableTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is ignored, and selectedTab is left unchanged.
                val position = tab?.position ?: return
                viewModel.selectedTab = position
                // Indexes the busTimes captured by this render. The listener is cleared before
                // every rebuild, so positions always match the current tabs.
                loadHours(busTimes[position].hours)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    internal fun loadHours(hours: List<BusHour>) {
        // Submits a mutable copy, so the list never holds the caller's list instance.
        viewBinding.timetableHoursList.submitList(hours.toMutableList())
    }
}
