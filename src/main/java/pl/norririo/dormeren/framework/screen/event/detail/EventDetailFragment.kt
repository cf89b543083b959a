/*
 * Shows the detail screen for an event on top of ItemDetailFragment, using the event colour, the
 * event info icons and a view model scoped to the host activity. When the base class hands over a
 * loaded item, onItemLoaded formats the event's date range and sets up the info pager. For every
 * place-of-event connection it then queries the places and embeds a horizontal PlaceListFragment
 * below the details. addToPlanner keeps the planner button in step with the item's planner state.
 * All subscriptions go into the inherited compositeDisposable.
 */
package pl.norririo.dormeren.framework.screen.event.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.text.SimpleDateFormat

import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemDetailViewModel
import pl.norririo.framework.dormeren_framework.binder.BaseItemBinder
import pl.norririo.framework.dormeren_framework.converters.SimpleItemConverter
import pl.norririo.framework.dormeren_framework.entities.Item
import pl.norririo.framework.dormeren_framework.planner.PlannerManager
import pl.norririo.framework.dormeren_framework.planner.PlannerSnackbar
import pl.norririo.framework.dormeren_framework.repository.ItemRepository
import pl.norririo.framework.dormeren_framework.dormerenConnections.CategoryTypeConnectionProvider
import pl.norririo.framework.dormeren_framework.dormerenConnections.ConnectedItem
import pl.norririo.library.info_pager_library.HorizontalInfoPager
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.place.detail.ItemDetailFragment
import pl.norririo.dormeren.framework.screen.place.placeList.PlaceListFragment
import pl.norririo.dormeren.framework.screen.planner.PlannerActivity

class EventDetailFragment : ItemDetailFragment() {

    /**
     * Scoped to the host activity, so every fragment in that activity asking for
     * EventDetailViewModel gets the same instance; activity!! throws if this is first read before
     * the fragment is attached.
     */
    override val viewModel: AbstractItemDetailViewModel<Item> by lazy {
        ViewModelProviders.of(activity!!)[EventDetailViewModel::class.java]
    }

    override val baseItemBinder: BaseItemBinder<Item> by lazy {
        // Built lazily on the fragment's root view, so it must first be read after the view
        // exists; while view is null the cast throws.
        object : BaseItemBinder<Item>(view as ViewGroup) {
            override var defaultDistanceFromUserTextColor = ContextCompat.getColor(this@EventDetailFragment.context!!, R.color.events_color)
        }
    }

    override val layoutId = R.layout.fragment_event_detail

    /**
     * These event-specific drawables replace the base fragment's icons for the map, phone, email
     * and website entries.
     */
    override val selectedMapInfo = R.drawable.ic_info_location_events
    override val selectedPhoneInfo = R.drawable.ic_info_phone_events
    override val selectedEmailInfo = R.drawable.ic_info_email_events
    override val selectedWebsiteInfo = R.drawable.ic_info_www_events

    @SuppressLint("SetTextI18n")
    override fun onItemLoaded(item: Item) {
        super.onItemLoaded(item)
        val dateStart = item.dateStart
        val dateEnd = item.dateEnd

        // The date label appears only when both start and end dates are present; with either one
        // missing it is hidden entirely.
        if (dateStart != null && dateEnd != null) {
            requireView().findViewById<TextView>(R.id.item_date_start_label).visibility = View.VISIBLE
            val eventDateFormatter = SimpleDateFormat("dd MMM yyyy HH:mm")
            val hourFormatter = SimpleDateFormat("HH:mm")
            // A same-day event shows only the end hour: a 5 Jun 2020 18:00 to 22:00 event gives
            // "05 Jun 2020 18:00-22:00". If it ends at 02:00 on 6 Jun, both dates are written in
            // full and joined by " - ". Month names follow the default locale.
            if (dateStart.year == dateEnd.year && dateStart.month == dateEnd.month && dateStart.date == dateEnd.date) {
                val startDayFormat = eventDateFormatter.format(dateStart)
                val endDayFormat = hourFormatter.format(dateEnd)
                requireView().findViewById<TextView>(R.id.item_date_start_label).text = "$startDayFormat-$endDayFormat"
            } else {
                val startDateFormat = eventDateFormatter.format(dateStart)
                val endDateFormat = eventDateFormatter.format(dateEnd)
                requireView().findViewById<TextView>(R.id.item_date_start_label).text = "$startDateFormat - $endDateFormat"
            }
        } else {
            requireView().findViewById<TextView>(R.id.item_date_start_label).visibility = View.GONE
        }

        // The pager gets the event-themed top and bottom layouts and a 10 dp top-layout margin,
        // passed as both arguments.
        requireView().findViewById<HorizontalInfoPager>(R.id.item_info_pager).setTopLayout(R.layout.top_layout_events)
        requireView().findViewById<HorizontalInfoPager>(R.id.item_info_pager).setBottomLayout(R.layout.bottom_layout_events)
        requireView().findViewById<HorizontalInfoPager>(R.id.item_info_pager).setTopLayoutMargin(dip(10), dip(10))

        // Of the connected item kinds for this category, only PlaceOfEvent is handled here; any
        // other kind is ignored.
        val connections = CategoryTypeConnectionProvider.getConnectedItems(item.categoryType)
        connections.forEach {
            if (it is ConnectedItem.PlaceOfEvent) {
                val sqlBuilder = it.getSqlBuilder(item.id)
                // The places load through a new repository with SimpleItemConverter. An empty
                // result is filtered out, so the header and list stay hidden. Results come back on
                // the main thread because the handler touches views, and errors are only printed.
                compositeDisposable.add(ItemRepository(SimpleItemConverter()).loadItems(sqlBuilder)
                        .filter { places -> places.isNotEmpty() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ preparedItems ->
                            val fragment = PlaceListFragment()
                            val onViewCreatedTransmitter = fragment.onViewCreatedTransmitter
                            // Makes the embedded list horizontal, fills it with the loaded places
                            // and snaps items to the start edge.
                            val preparePlaceList: (PlaceListFragment) -> Unit = { placeListFragment ->
                                placeListFragment.putPreparedItems(preparedItems)
                                placeListFragment.setListOrientation(LinearLayout.HORIZONTAL)
                                placeListFragment.setSnapOnList(Gravity.START)
                            }
                            // Configure the list now if its view exists, otherwise queue it until the view is created
                            val transmitterFragment = onViewCreatedTransmitter.fragment
                            // When the transmitter does not hold a PlaceListFragment, the list is
                            // added without this configuration.
                            if (transmitterFragment is PlaceListFragment) {
                                if (!onViewCreatedTransmitter.methodExecuted) {
                                    // The cast stores the PlaceListFragment-typed lambda among the
                                    // Fragment consumers. It is valid because the check above
                                    // proved that the transmitter's fragment is a
                                    // PlaceListFragment.
                                    onViewCreatedTransmitter.fragmentRunnables.add(preparePlaceList as (Fragment) -> Unit)
                                } else {
                                    preparePlaceList(transmitterFragment)
                                }
                            }

                            // Because of replace, a second PlaceOfEvent connection or a reload
                            // swaps out the previous list instead of adding a second one.
                            requireView().findViewById<TextView>(R.id.places_of_event).visibility = View.VISIBLE
                            childFragmentManager.beginTransaction()
                                    .replace(R.id.places_in_event_fragment, fragment)
                                    .commit()

                        }, { error -> error.printStackTrace() }))
            }
        }
    }

    /**
     * Each emission of the item's planner state sets the icon and click listener again, so the
     * button toggles. When the item is planned, a click removes it; when it is not, a click adds
     * it. Stream errors are rethrown.
     */
    override fun addToPlanner(itemId: Int) {
        PlannerManager.observeItem(itemId)
                .subscribeBy(
                        onNext = { addedToPlanner ->
                            if (addedToPlanner) {
                                requireView().findViewById<ImageView>(R.id.planner).setImageResource(R.drawable.ic_remove_from_planner)
                                requireView().findViewById<ImageView>(R.id.planner).setOnClickListener {
                                    PlannerManager.removeFromPlanner(itemId)
                                    PlannerSnackbar(context).showRemoved(color = context.loadColor(R.color.events_color))
                                }
                            } else {
                                requireView().findViewById<ImageView>(R.id.planner).setImageResource(R.drawable.ic_add_to_planner)
                                requireView().findViewById<ImageView>(R.id.planner).setOnClickListener {
                                    PlannerManager.addToPlanner(itemId)
                                    // The added snackbar's action opens PlannerActivity with the
                                    // default transition.
                                    PlannerSnackbar(context).showAdded(color = context.loadColor(R.color.events_color)) {
                                        val plannerContext = context
                                        plannerContext.startWithDefaultAnimation(Intent(plannerContext, PlannerActivity::class.java))
                                    }
                                }
                            }
                        },
                        onError = { throw it }
                ).addTo(compositeDisposable)
    }

}
