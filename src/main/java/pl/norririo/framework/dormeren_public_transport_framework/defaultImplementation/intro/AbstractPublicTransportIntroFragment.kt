/*
 * Runs an intro screen for a public transport search. The user picks a first and a last stop from
 * a child list fragment, chooses a departure time in a dialog, and then starts a search. Stop
 * picks and the time go into subjects on the view model, and the fragment subscribes to that view
 * model's emitters to fill labels, show the revert button and enable search. The stop list is
 * placed in a container on demand by showStops and removed by hideFragment, which back presses
 * also use. Subclasses supply the view model, the dialog, the list fragment and the three click
 * actions.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables

import java.util.Calendar
import java.util.Date

import pl.norririo.framework.core.base.OnBackPressedListener
import pl.norririo.framework.core.extensions.getIndex
import pl.norririo.framework.core.extensions.putIndex
import pl.norririo.framework.core_dormeren_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.binder.DateFormatter
import pl.norririo.library.android_utils_library.getFormattedDate
import pl.norririo.library.android_utils_library.isToday
import pl.norririo.library.android_utils_library.isTomorrow
import pl.norririo.library.android_utils_library.isYesterday
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.onClick

abstract class AbstractPublicTransportIntroFragment : ArgumentProcessorFragment(), OnBackPressedListener {

    protected val dialogTimepicker = "dialogTimepicker"
    /**
     * firstStop and lastStop are the index values put into the list fragment's arguments, so the
     * list can later be matched to the subject it should feed.
     */
    private val firstStop = 0
    private val lastStop = 1
    /**
     * Invoked with true when the stop list is shown and with false when it is hidden, letting the
     * host react to the list's visibility.
     */
    var busStopFragmentVisibility: ((Boolean) -> Unit)? = null

    @LayoutRes
    override val layoutId = R.layout.fragment_pt_intro

    abstract val publicTransportIntroViewModel: AbstractPublicTransportIntroViewModel

    abstract fun onStopsClick()

    abstract fun onSearchClick(firstStopId: Int, lastStopId: Int, date: Date)

    abstract fun onLinesClick()

    abstract val timepickerDialog: AbstractTimepickerDialog

    abstract val searchBusStopListFragment: AbstractSearchBusStopListFragment

    /**
     * Runs for every attached child, including a list the fragment manager re-creates without its
     * click lambda. It reads the stored index and re-wires onEntityClicked to the matching stop
     * subject.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is AbstractSearchBusStopListFragment) {
            // A list without arguments or without an index is treated as the first stop list.
            when (childFragment.arguments?.getIndex() ?: firstStop) {
                firstStop -> childFragment.onEntityClicked = {
                    publicTransportIntroViewModel.firstStopSubject.onNext(it)
                    hideFragment()
                }
                lastStop -> childFragment.onEntityClicked = {
                    publicTransportIntroViewModel.lastStopSubject.onNext(it)
                    hideFragment()
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The departure time is reset to Now only on a fresh start. When saved state exists, the
        // subject keeps its current value.
        savedInstanceState ?: publicTransportIntroViewModel.departureTimeSubject.onNext(SearchTime.Now)
        requireView().findViewById<TextView>(R.id.first_stop_name)
            .onClick {
                showStops(firstStop) {
                    it.onEntityClicked = {
                        publicTransportIntroViewModel.firstStopSubject.onNext(it)
                        hideFragment()
                    }
                }
            }
        requireView().findViewById<TextView>(R.id.last_stop_name)
            .onClick {
                showStops(lastStop) {
                    it.onEntityClicked = {
                        publicTransportIntroViewModel.lastStopSubject.onNext(it)
                        hideFragment()
                    }
                }
            }
        requireView().findViewById<Button>(R.id.search)
            .onClick {
                // take(1) uses only the first combined triple, so each click calls onSearchClick
                // at most once. If any source has not emitted yet, the call waits until it has.
                compositeDisposable.add(
                    Observables.combineLatest(
                        publicTransportIntroViewModel.firstStopSubject,
                        publicTransportIntroViewModel.lastStopSubject,
                        publicTransportIntroViewModel.departureTimeEmitter
                    ).take(1)
                        .subscribe(
                            {
                                // Now is turned into the current moment when the click happens,
                                // not when Now was chosen.
                                val date = when (it.third) {
                                    SearchTime.Now -> Date()
                                    is SearchTime.Time -> (it.third as SearchTime.Time).date
                                }
                                onSearchClick(it.first, it.second, date)
                            },
                            { throw it }
                        )
                )
            }
        requireView().findViewById<TextView>(R.id.departure_time)
            .onClick {
                // The tag lookup stops a second dialog from opening if the label is tapped while
                // one is already added.
                if (childFragmentManager.findFragmentByTag(dialogTimepicker)?.isAdded != true) {
                    timepickerDialog.show(childFragmentManager, dialogTimepicker)
                }
            }
        requireView().findViewById<ImageView>(R.id.revert)
            .onClick {
                publicTransportIntroViewModel.revertStops()
            }
        requireView().findViewById<TextView>(R.id.lines)
            .onClick { onLinesClick() }
        requireView().findViewById<TextView>(R.id.stops)
            .onClick { onStopsClick() }

        // True shows the revert button and enables search. False hides the button with GONE, so it
        // takes no space, and disables search.
        compositeDisposable.add(
            publicTransportIntroViewModel.stopsFilledEmitter
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it) {
                            requireView().findViewById<ImageView>(R.id.revert)
                                .visibility = View.VISIBLE
                            requireView().findViewById<Button>(R.id.search)
                                .isEnabled = true
                        } else {
                            requireView().findViewById<ImageView>(R.id.revert)
                                .visibility = View.GONE
                            requireView().findViewById<Button>(R.id.search)
                                .isEnabled = false
                        }
                    },
                    { throw it }
                )
        )

        compositeDisposable.add(
            publicTransportIntroViewModel.fistStopEmitter
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { requireView().findViewById<TextView>(R.id.first_stop_name).text = it.name },
                    { throw it }
                )
        )

        compositeDisposable.add(
            publicTransportIntroViewModel.lastStopEmitter
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { requireView().findViewById<TextView>(R.id.last_stop_name).text = it.name },
                    { throw it }
                )
        )

        // startWith(Now) makes the label show the "now" text right away, before the view model
        // emits anything.
        compositeDisposable.add(
            publicTransportIntroViewModel.departureTimeEmitter
                .startWith(SearchTime.Now)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        when(it) {
                            SearchTime.Now -> requireView().findViewById<TextView>(R.id.departure_time).text =
                                    getString(R.string.now)
                            is SearchTime.Time -> {
                                // A Time value is shown as a day word plus the formatted time. For
                                // example, a date falling tomorrow becomes the tomorrow string, a
                                // comma, then the time.
                                val calendar = Calendar.getInstance().apply { time = it.date }
                                requireView().findViewById<TextView>(R.id.departure_time).text = prepareDay(requireContext(),calendar)
                            }
                        }
                    },
                    { throw it }
                )
        )
    }

    /**
     * This extension on a nullable Fragment lets hideFragment chain from stopsFragment directly.
     * It yields null when the fragment, its view or an EditText with that id is missing.
     */
    private val Fragment?.listSearch: EditText?
        get() = this?.view?.findViewById<View>(R.id.list_search) as? EditText

    /**
     * This is null whenever the container is empty or holds a fragment of another type.
     */
    val stopsFragment: AbstractSearchBusStopListFragment?
        get() = childFragmentManager.findFragmentById(R.id.stops_fragment_container) as? AbstractSearchBusStopListFragment


    /**
     * Each call replaces whatever is in the container. The listener sets the click handler first,
     * and then a fresh arguments bundle carrying the index is attached.
     */
    internal fun showStops(index: Int, listener: (AbstractSearchBusStopListFragment) -> Unit) {
        busStopFragmentVisibility?.invoke(true)
        childFragmentManager
            .beginTransaction()
            .apply {
                setCustomAnimations(R.anim.bottom_up_100, R.anim.bottom_down_100)
                searchBusStopListFragment.also(listener)
                    .apply { arguments = Bundle().apply { putIndex(index) } }
                    .run { replace(R.id.stops_fragment_container, this) }
            }
            .commit()

    }

    /**
     * The time part always comes from searchDateFormat. The prefix is today, tomorrow or yesterday
     * from string resources, and any other day uses getFormattedDate.
     */
    private fun prepareDay(context: Context, calendar: Calendar): String {
        return calendar.run {
            val time = DateFormatter.searchDateFormat.format(calendar.time)
            when {
                isToday() -> "${context.getString(R.string.today)}, $time"
                isTomorrow() -> "${context.getString(R.string.tomorrow)}, $time"
                isYesterday() -> "${context.getString(R.string.yesterday)}, $time"
                else -> "${calendar.getFormattedDate()}, $time"
            }
        }
    }

    /**
     * Clears the list's search text and hides the keyboard, then reports the list as hidden.
     * Finally it removes the list with a new transaction. If the container is empty, only the
     * visibility callback runs.
     */
    internal fun hideFragment() {
        stopsFragment.listSearch?.apply {
            setText("")
            this@AbstractPublicTransportIntroFragment.context.hideKeyboard(this)
        }
        busStopFragmentVisibility?.invoke(false)
        stopsFragment?.also { childFragmentManager.beginTransaction().remove(it).commit() }
    }

    /**
     * Returns true to consume the back press when a list fills the container, closing it first.
     * Otherwise it returns false so the caller can handle back.
     */
    override fun onBackPressed(): Boolean =
        if (childFragmentManager.findFragmentById(R.id.stops_fragment_container) != null) {
            hideFragment()
            true
        } else {
            false
        }

}
