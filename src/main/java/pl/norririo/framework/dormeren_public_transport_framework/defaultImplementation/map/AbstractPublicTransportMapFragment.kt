/*
 * Shows bus stops on a map, either every stop of one bus direction or a single stop, chosen from
 * the fragment arguments in onViewStateRestored. That method asks the view model to load data and
 * subscribes to the matching emitter, adding each subscription to compositeDisposable. Loaded
 * stops become BusStopMarker items in poiCreator, whose current items are kept and extended rather
 * than replaced. A direction also gets a polyline through the markers, then the camera either
 * centres on the selected stop or fits all stops. Whenever a camera target is a single stop, the
 * navigate button is shown and pointed at that position.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.map

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import library.admistad.pl.map_library.CameraUpdate.safeUpdate
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import library.admistad.pl.map_library.Clustering.IconGenerator
import library.admistad.pl.map_library.Clustering.IconStyle
import library.admistad.pl.map_library.Poi.PoiCreator
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.core_dormeren_framework.baseFragment.AbstractMapFragment
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.BasePublicTransportApplication
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getBusDirectionId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.settings.AbstractPublicTransportSettings
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.state.ResponseModel
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick

/**
 * Class which displays bus stops on map for specific bus line or for specific bus stop
 */
abstract class AbstractPublicTransportMapFragment : AbstractMapFragment() {

    override val baseMapLayoutId: Int = R.layout.base_map_layout

    override val layoutId: Int = R.layout.fragment_public_transport_map

    /**
     * Created on first use with the settings from the application; createIconGenerator styles this
     * same instance before handing it to poiCreator.
     */
    protected open val iconGenerator: PublicTransportMapIconGenerator by lazy {
        PublicTransportMapIconGenerator(context, publicTransportSettings)
    }

    /**
     * First touched in onViewStateRestored, so mapView, context and infoAdapter must be usable by
     * then; the icon generator comes from createIconGenerator.
     */
    protected open val poiCreator: PoiCreator<BusStopMarker> by lazy {
        PoiCreator<BusStopMarker>(
            mapView,
            context,
            infoAdapter,
            clusteringEnabledZoomLevel = 100,
            clickListener = { _, _ ->

            },
            onZoomLevelChanged = { true },
            iconGenerator = createIconGenerator()
        )
    }

    /**
     * Supplies the info windows that poiCreator shows for BusStopMarker items.
     */
    protected open val infoAdapter: AbstractClusterInfoAdapter<BusStopMarker> by lazy {
        BusStopInfoWindowAdapter(context)
    }

    abstract val viewModel: AbstractBusStopViewModel

    /**
     * A missing argument counts as 0, and 0 means not given.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val busLineId = arguments?.getBusDirectionId() ?: 0
        val busStopId = arguments?.getBusStopId() ?: 0

        // A direction id takes priority: all its stops are loaded with name and position, and
        // busStopId only marks which of them is selected.
        if (busLineId != 0) {
            viewModel.loadBusStops(
                BusStopSqlBuilder().withName().withPosition()
                    .filterByBusDirectionId { FilterOption.EQ(it, busLineId) }
            )

            observeBusLine(busStopId)
        }

        // Runs only when no direction was given, so at most one of the two loads happens per call.
        if (busLineId == 0 && busStopId != 0) {
            viewModel.loadBusStop(
                busStopId,
                BusStopSqlBuilder().withName().withPosition()
            )

            observeBusStop()
        }

        // This call is what forces the lazy poiCreator, and through it the icon generator and info
        // adapter, to be built.
        poiCreator.setMarkerCreator(MarkerCreator())
    }

    /**
     * Each successful stop is appended to the markers already shown, marked selected, and the
     * camera zooms to it at level 15.
     */
    protected open fun observeBusStop() {
        compositeDisposable.add(
            viewModel.busStopModelEmitter
                .flatMap {
                    // Loading and error states become an empty stream, so the subscriber only ever
                    // receives a loaded BusStop.
                    when (it) {
                        is ResponseModel.Success -> Observable.just(it.data)
                        else -> Observable.empty<BusStop>()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ busStop ->
                    val busStopMarkerItem = BusStopMarker(
                        busStop = busStop,
                        selected = true
                    )
                    // Copies the existing items first so that earlier markers stay on the map next
                    // to the new one.
                    val newItems = mutableListOf<BusStopMarker>().apply {
                        addAll(poiCreator.items)
                        add(busStopMarkerItem)
                    }

                    poiCreator.setItems(newItems)

                    // A stop with no position is still added as a marker, but the camera is not
                    // moved and the navigate button stays hidden.
                    busStopMarkerItem.busStop.position?.let { busStopPosition ->
                        mapView.runOnMap { map ->
                            map.safeUpdate(
                                BaseDormerenApplication.cameraUpdateCreator.getCameraUpdate(
                                    15.0f,
                                    busStopPosition
                                ),
                                false
                            )
                        }

                        handleNavigateButton(busStopPosition)
                    }

                }, {
                    throw it
                })
        )
    }

    /**
     * Draws one direction: valid stops become markers, a polyline joins them, and the camera
     * targets the stop whose id equals busStopId, or fits all stops when none matches.
     */
    protected open fun observeBusLine(busStopId: Int?) {
        compositeDisposable.add(
            viewModel.busStopListModelEmitter
                .flatMap {
                    when (it) {
                        is ListScreenModel.Loaded -> Observable.just(it.data.toMutableList())
                        else -> Observable.empty<MutableList<BusStop>>()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ busStops ->
                    val correctBusStops = busStops.filter {
                        // Drops stops with no position or placed at exactly (0.0, 0.0); a stop at
                        // (0.0, 18.6) is kept because only both coordinates being zero excludes
                        // it.
                        it.position != null && !(it.position!!.longitude == 0.0 && it.position!!.latitude == 0.0)
                    }

                    val busStopMarkers = mutableListOf<BusStopMarker>().apply {
                        addAll(poiCreator.items)

                        // Flags come from the filtered list, so for three valid stops index 0 is
                        // first and index 2 is last, and a single stop is both first and last.
                        addAll(correctBusStops.mapIndexed { index, busStop ->
                            BusStopMarker(
                                busStop = busStop,
                                selected = busStopId != null && busStop.id == busStopId,
                                first = index == 0,
                                last = index == correctBusStops.size - 1
                            )
                        })
                    }

                    // The line is 10 px wide and follows markers in list order, so any markers
                    // already held by poiCreator come before this direction's stops.
                    val pathOptions = PolylineOptions().apply {
                        width(10.0f)
                        // Falls back to colorPrimary when there are no settings or no
                        // busLineMapColor.
                        color(
                            ContextCompat.getColor(
                                context,
                                publicTransportSettings?.busLineMapColor ?: R.color.colorPrimary
                            )
                        )

                        busStopMarkers.forEach {
                            add(LatLng(it.latitude, it.longitude))
                        }
                    }

                    mapView.runOnMap { map ->
                        map.addPolyline(pathOptions)
                    }

                    poiCreator.setItems(busStopMarkers)

                    // Searches the combined list, so an earlier marker with the same id can also
                    // be picked.
                    val selectedMarker = busStopMarkers.firstOrNull { it.busStop.id == busStopId }
                    if (selectedMarker != null) {
                        selectedMarker.busStop.position?.let { busStopPosition ->
                            mapView.runOnMap { map ->
                                map.safeUpdate(
                                    BaseDormerenApplication.cameraUpdateCreator.getCameraUpdate(
                                        15.0f,
                                        busStopPosition
                                    ),
                                    false
                                )
                            }

                            handleNavigateButton(busStopPosition)
                        }
                    } else {
                        // The filter above guarantees every position here is non-null, so the
                        // non-null assertions cannot fail, and the bounds get 10 dp of padding.
                        mapView.runOnMap { map ->
                            map.safeUpdate(
                                BaseDormerenApplication.cameraUpdateCreator.getCameraUpdate(
                                    padding = dip(10),
                                    positions = correctBusStops.map { it.position!! }
                                ),
                                false
                            )
                        }
                    }

                }, {
                    throw it
                })
        )
    }

    /**
     * Looks up the button each time it is called, so the view must already exist; requireView
     * throws otherwise.
     */
    protected open fun handleNavigateButton(stopPosition: LatLng) {
        requireView().findViewById<Button>(R.id.navigate).visibility = View.VISIBLE

        requireView().findViewById<Button>(R.id.navigate).onClick {
            context.startGoogleMapNavigation(stopPosition)
        }
    }

    /**
     * Applies an accent cluster background with a black stroke to the shared iconGenerator and
     * returns that same object rather than a copy.
     */
    private fun createIconGenerator(): IconGenerator<BusStopMarker> {
        IconStyle.Builder(context).apply {
            setClusterBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
            setClusterStrokeColor(Color.BLACK)

            iconGenerator.setIconStyle(build())
        }

        return iconGenerator
    }

    /**
     * Casts the application to BasePublicTransportApplication, which throws ClassCastException for
     * another application type, and gives null only when applicationContext is null.
     */
    protected open val publicTransportSettings: AbstractPublicTransportSettings?
        get() = context.applicationContext
            ?.let { it as BasePublicTransportApplication }
            ?.publicTransportSettings
}
