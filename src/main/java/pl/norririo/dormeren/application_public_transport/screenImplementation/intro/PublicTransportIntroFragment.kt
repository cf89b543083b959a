/*
 * Shows the public transport start screen, where the user picks a first and last stop and a
 * departure time, and sends each tap to a navigation destination, the time picker or the app menu.
 * onViewStateRestored starts collecting the view model's state, wires the click listeners and
 * applies insets and bottom bar setup. Each emitted state goes through renderViewState, which
 * fills in the stop names and departure label and arms the search button. The search button's
 * click puts both stop ids and the search date into a Bundle for the find-connections destination.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.intro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel
import pl.norririo.library.androidUtilsLibrary.getFormattedDate
import pl.norririo.library.androidUtilsLibrary.isToday
import pl.norririo.library.androidUtilsLibrary.isTomorrow
import pl.norririo.library.androidUtilsLibrary.isYesterday
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.dormeren.application_public_transport.screenImplementation.intro.viewData.PublicTransportIntroViewState
import pl.norririo.dormeren.application_public_transport.screenImplementation.intro.viewData.SearchTime
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.databinding.FragmentPtIntroBinding
import pl.norririo.dormeren.publicTransportCommon.putSearchDate
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.putFirstBusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.putLastBusStopId
import java.util.Calendar
import java.util.Date
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.framework.dormeren_public_transport_framework.binder.DateFormatter

class PublicTransportIntroFragment : Fragment() {

    /**
     * Inflated on first access with the fragment's own layoutInflater, not the one passed to
     * onCreateView. Its root becomes the fragment's view.
     */
    private val viewBinding by lazyFragment { FragmentPtIntroBinding.inflate(layoutInflater) }
    /**
     * Scoped to the feature_public_transport navigation graph rather than to this fragment, so the
     * selected stops and time last as long as that graph's back stack entry.
     */
    private val viewModel by navGraphViewModel<PublicTransportIntroViewModel>(R.id.feature_public_transport)
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * Resolved through the parent activity on every access, so it is only usable while the
     * fragment is attached.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation
    /**
     * One dialog instance per fragment, reused on every tap of the departure time.
     */
    private val timePickerDialog = TimePickerDialog()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = super.onCreateView(inflater, container, savedInstanceState).let { viewBinding.root }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val viewLifecycleOwner = viewLifecycleOwner
        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed.
        // flowWithLifecycle also pauses it while the view is below STARTED, so no rendering
        // happens off screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(this@PublicTransportIntroFragment.viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }

        viewBinding.linesText.onClick {
            findNavController().navigate(R.id.action_publicTransportIntroFragment_to_feature_bus_line)
        }
        viewBinding.stopsText.onClick {
            findNavController().navigate(R.id.action_publicTransportIntroFragment_to_feature_bus_stop)
        }
        viewBinding.departureTime.onClick {
            timePickerDialog.show(childFragmentManager, "dialogTimePicker")
        }
        viewBinding.stopsLayout.firstStopName.onClick {
            findNavController().navigate(R.id.action_publicTransportIntroFragment_to_firstBusStopListFragment)
        }
        viewBinding.stopsLayout.lastStopName.onClick {
            findNavController().navigate(R.id.action_publicTransportIntroFragment_to_lastBusStopListFragment)
        }
        // Only asks the view model to swap the stops. The swapped names arrive through the next
        // collected state.
        viewBinding.stopsLayout.revert.onClick { viewModel.revertStops() }

        setupInsets()
        prepareBottomAppBar()
    }

    /**
     * For a top inset of 80 px, the status bar background gets a height and top padding of 80. The
     * stops card gets a top margin of 80 plus dip(24).
     */
    private fun setupInsets() {
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            viewBinding.stopsLayout.root.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                    .apply { topMargin = insets.systemWindowInsetTop + this@PublicTransportIntroFragment.dip(24) }
            }

            // Returned as received, so the insets are not consumed here and remain available to
            // the child views.
            insets
        }
    }

    private fun prepareBottomAppBar() = with(viewBinding) {
        bottomAppBar.setNavigationOnClickListener { navigation.openMenu() }
        bottomAppBar.apply { prepareColor() }
    }

    private fun renderViewState(viewState: PublicTransportIntroViewState) {
        prepareSearchDate(viewState.searchTime)

        val firstBusStop = viewState.firstBusStop
        val lastBusStop = viewState.lastBusStop
        viewBinding.stopsLayout.firstStopName.text = firstBusStop?.name
        viewBinding.stopsLayout.lastStopName.text = lastBusStop?.name

        // The search click listener is replaced on every render, so it always captures the latest
        // stop ids and search date rather than those from an earlier state.
        if (firstBusStop != null && lastBusStop != null) {
            viewBinding.stopsLayout.revert.isVisible = true
            viewBinding.findConnection.isEnabled = true
            viewBinding.findConnection.onClick {
                onSearchClick(
                    firstStopId = firstBusStop.id,
                    lastStopId = lastBusStop.id,
                    date = viewState.searchTime.date,
                )
            }
        } else {
            viewBinding.stopsLayout.revert.isVisible = false
        }
    }

    private fun prepareSearchDate(searchTime: SearchTime) {
        when (searchTime) {
            // Now shows the translated "now" text. Time shows the chosen date through prepareDay.
            SearchTime.Now -> viewBinding.departureTime.text = getString(TranslationsR.string.now)
            is SearchTime.Time -> {
                val calendar = Calendar.getInstance().also { it.time = searchTime.date }
                viewBinding.departureTime.text = requireContext().prepareDay(calendar)
            }
        }
    }

    /**
     * Builds a label such as "<today text>, <hour and minute>". The prefix is today, tomorrow or
     * yesterday relative to the current day, and any other day uses getFormattedDate. The checks
     * run in that order, and the first match wins.
     */
    private fun Context.prepareDay(calendar: Calendar): String {
        val hourMinute = DateFormatter.searchDateFormat.format(calendar.time)
        return when {
            calendar.isToday() -> "${getString(TranslationsR.string.today)}, $hourMinute"
            calendar.isTomorrow() -> "${getString(TranslationsR.string.tomorrow)}, $hourMinute"
            calendar.isYesterday() -> "${getString(TranslationsR.string.yesterday)}, $hourMinute"
            else -> "${calendar.getFormattedDate()}, $hourMinute"
        }
    }

    private fun onSearchClick(firstStopId: BusStopId, lastStopId: BusStopId, date: Date) {
        // Each put call returns the Bundle, so the two stop ids and the date are chained into a
        // single argument Bundle.
        val bundle = Bundle().putFirstBusStopId(firstStopId).putLastBusStopId(lastStopId)
            .putSearchDate(date)
        findNavController().navigate(
            R.id.action_publicTransportIntroFragment_to_feature_find_connections,
            bundle,
        )
    }
}
