/*
 * Shows the connection routes found between two bus stops, with the list fed by the view model's
 * emitter. When the view state is restored, it reads the stop ids and an optional search date from
 * the arguments, loads both stop names from the repository and fills in the date labels. Only on a
 * fresh start does it ask the app's bus router for routes on a background thread, pass them to the
 * view model and start a once-a-minute redraw. Swiping fetches further routes from the stored
 * route manager, and after such a fetch the list scrolls toward its end.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.wang.avi.AVLoadingIndicatorView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import pl.norririo.framework.core_dormeren_framework.list.EntityListFragment
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.BasePublicTransportApplication
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.binder.DateFormatter
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.AbstractFindConnectionViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.ConnectionRoute
import pl.norririo.framework.dormeren_public_transport_framework.extensions.firstBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.lastBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.searchDate
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusStopRepository
import pl.norririo.library.android_utils_library.doAsync
import pl.norririo.library.android_utils_library.uiThread
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.view_utils_library.toast

abstract class AbstractFindConnectionFragment : EntityListFragment<ConnectionRoute>() {

  override val layoutId = R.layout.fragment_find_connection

  override val emptyLayoutId: Int = R.layout.empty_connections_layout

  /**
   * Read lazily, so the subclass's abstract findConnectionViewModel is only accessed on first use
   * and not while the base class is being constructed.
   */
  override val listEmitter: Observable<out ListScreenModel<ConnectionRoute>> by lazy {
    findConnectionViewModel.connectionRoutesListModelEmitter
  }

  /**
   * Stays true until a swipe loads more routes, so the first fill of the list does not trigger a
   * scroll.
   */
  private var firstPopulate: Boolean = true

  /**
   * Left empty because routes are loaded in onViewStateRestored through the bus router instead.
   */
  override fun loadEntities() {

  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)

    // A missing argument or id becomes -1, and the stop-name queries below then filter on id -1.
    val firstBusStopId = arguments?.firstBusStopId ?: -1
    val lastBusStopId = arguments?.lastBusStopId ?: -1
    val searchDate = arguments?.searchDate
    val busStopRepository = BusStopRepository()
    val busStopBuilder = BusStopSqlBuilder()
      .withName()
    compositeDisposable.add(busStopRepository.getAndConvertItem(
      busStopBuilder.filterById { FilterOption.EQ(it, firstBusStopId) }
        .buildSql())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        view!!.findViewById<TextView>(R.id.first_stop_name).text = it.name
      }, {
        throw it
      }))
    compositeDisposable.add(busStopRepository.getAndConvertItem(busStopBuilder.filterById { FilterOption.EQ(it, lastBusStopId) }
      .buildSql())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        view!!.findViewById<TextView>(R.id.last_stop_name).text = it.name
      }, {
        throw it
      }))

    if (searchDate != null) {
      view!!.findViewById<TextView>(R.id.search_hour).text = DateFormatter.searchDateFormat.format(searchDate)
      val calendar = Calendar.getInstance()
      calendar.time = searchDate
      view!!.findViewById<TextView>(R.id.search_day).text = DateFormatter.prepareDay(context, calendar)
    }

    // A null bundle means this is a fresh start, so routing runs only then and not when state is
    // restored.
    if (savedInstanceState == null) {

      view!!.findViewById<AVLoadingIndicatorView>(R.id.progressView).visibility = View.VISIBLE

      getPublicTransportApp().controlledBusRouter.postOnBusRouter { busRouter ->
        doAsync {
          // The current time is passed as the routing time, and the search date falls back to now
          // when no date was given.
          val routingTime = System.currentTimeMillis()
          val busRouteManager = busRouter.findRoutes(
            firstBusStopId,
            lastBusStopId,
            routingTime,
            searchDate ?: Date()
          )
          // Fetches the first batch of routes before they are handed to the view model.
          busRouteManager.fetchMoreRoutes()
          uiThread {
            view!!.findViewById<AVLoadingIndicatorView>(R.id.progressView)?.visibility = View.GONE
          }
          // Redraw the list once a minute
          compositeDisposable.add(Observable.interval(1, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              // The interval subscription is added to compositeDisposable, so it is disposed
              // together with the stop-name queries.
              adapter.notifyDataSetChanged()
            }, {
              throw it
            }))
          findConnectionViewModel.loadBusRoutes(busRouteManager.routes)
          // The manager is stored so the swipe listener can fetch later batches, and until it is
          // set a swipe does nothing.
          findConnectionViewModel.busRouteManager = busRouteManager
        }
      }
    }
    // Each swipe fetches one more batch off the main thread, or shows a toast when no more routes
    // exist, and then clears the refresh indicator on the UI thread.
    view!!.findViewById<SwipyRefreshLayout>(R.id.swipe).setOnRefreshListener {
      findConnectionViewModel.busRouteManager?.let { busRouteManager ->
        doAsync {
          if (busRouteManager.hasMoreRoutes()) {
            busRouteManager.fetchMoreRoutes()
            findConnectionViewModel.loadBusRoutes(busRouteManager.routes)
            // Marks that the next populate callback should scroll toward the appended routes.
            firstPopulate = false
          } else {
            uiThread {
              toast(getString(R.string.no_more_connections))
            }
          }
          uiThread {
            view!!.findViewById<SwipyRefreshLayout>(R.id.swipe).isRefreshing = false
          }
        }
      }
    }
  }

  override fun onListPopulateFinish() {
    super.onListPopulateFinish()

    if (!firstPopulate) {
      // Only runs after a swipe load, moving the list toward the newest routes at the bottom.
      list.smoothScrollToPosition(adapter.itemCount)
    }
  }

  private fun getPublicTransportApp(): BasePublicTransportApplication {
    // Needs the fragment to be attached and the application to be a
    // BasePublicTransportApplication, otherwise the !! or the cast throws.
    return context!!.applicationContext as BasePublicTransportApplication
  }

  /**
   * Provided by the subclass. It supplies the list emitter, takes the loaded routes through
   * loadBusRoutes and holds the busRouteManager between swipes.
   */
  abstract val findConnectionViewModel: AbstractFindConnectionViewModel

}
