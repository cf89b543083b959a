/*
 * Shows measure stations as clustered map markers and opens a detail screen when a marker's info
 * window is tapped. Once its view is measured, the fragment hands itself to an injected list
 * presenter, and the presenter sends station lists back through showStations. A station passed in
 * the arguments, at start or with a new intent, is remembered and zoomed into. While a station is
 * remembered, the camera is not refitted to the whole list. The presenter is released when the
 * view is destroyed.
 */
package pl.norririo.dormeren.smog.map.variant1

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.android.gms.maps.model.LatLng

import library.admistad.pl.map_library.CameraUpdate.safeUpdate
import library.admistad.pl.map_library.Poi.PoiCreator

import org.koin.android.ext.android.inject

import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.baseFragment.AbstractMapFragment
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.SmogConfiguration
import pl.norririo.dormeren.smog.SmogView
import pl.norririo.dormeren.smog.extensions.getMeasureStationDetail
import pl.norririo.dormeren.smog.extensions.putMeasureStationDetail
import pl.norririo.dormeren.smog.list.SmogListPresenter
import pl.norririo.dormeren.smog.map.SmogIconGenerator
import pl.norririo.dormeren.smog.map.SmogInfoAdapter
import pl.norririo.dormeren.smog.models.MeasureStationDetail
import pl.norririo.dormeren.smog.models.MesureStationDetail
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class SmogMapFragmentVariant1 : AbstractMapFragment(), SmogView {
    override val layoutId: Int = R.layout.empty_layout
    override val baseMapLayoutId: Int = R.layout.base_map_layout
    /**
     * Set only by setCurrentStation and never cleared here; while non-null, showStations adds
     * markers but leaves the camera where zoomIntoStation put it.
     */
    private var currentStation: MeasureStationDetail? = null
    /**
     * Lazy, so it is built on first use in showStations. A tapped info window packs that station
     * into extras and starts the configured detail activity, with FLAG_ACTIVITY_REORDER_TO_FRONT
     * so an existing instance can be brought forward.
     */
    private val poiCreator: PoiCreator<ViewMesureStationDetail> by lazy {
        PoiCreator<ViewMesureStationDetail>(
            googleMap = mapView,
            context = context,
            clusterInfoAdapter = SmogInfoAdapter(context),
            iconGenerator = SmogIconGenerator(context),
            onClickInfoWindow = { station, _ ->

                val extras = Bundle().putMeasureStationDetail(station.measureStationDetail)
                val intent = Intent(context, SmogConfiguration.smogDetailActivityClass)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .also { it.putExtras(extras) }

                context.startWithDefaultAnimation(intent)
            })
    }

    val presenter: SmogListPresenter by inject()

    /**
     * Only arguments that carry a station move the camera; other new intents change nothing here.
     */
    override fun onNewIntentArrived(arguments: Bundle?) {
        super.onNewIntentArrived(arguments)
        arguments?.getMeasureStationDetail()?.let {
            setCurrentStation(it)
        }
    }

    override fun onViewMeasured(view: View, savedInstanceState: Bundle?) {
        super.onViewMeasured(view, savedInstanceState)
        // The presenter gets this fragment as its view before begin is called.
        presenter.startPresenter(this)
        presenter.begin()

        // Remembering the station here keeps any later showStations call from refitting the camera
        // away from it.
        arguments?.getMeasureStationDetail()?.let {
            setCurrentStation(it)
        }

    }

    private fun setCurrentStation(station: MeasureStationDetail) {
        currentStation = station

        zoomIntoStation(station)

    }

    private fun zoomIntoStation(station: MeasureStationDetail) {

        mapView.runOnMap {

            // Centres on the station at zoom level 18.
            it.safeUpdate(
                BaseDormerenApplication.cameraUpdateCreator.getCameraUpdate(
                    18f,
                    LatLng(station.latitude, station.longitude)
                ),
                false
            )
        }

    }

    override fun showStations(details: List<MesureStationDetail>) {

        poiCreator.setItems(details.map { ViewMesureStationDetail(it) })

        val cameraUpdateCreator =
            BaseDormerenApplication.cameraUpdateCreator

        // Example: with a station in the arguments and a list of 50 stations, all 50 markers are
        // set but the camera stays on that one station.
        if (currentStation == null)
            mapView.runOnMap {

                it.safeUpdate(
                    cameraUpdateCreator.getCameraUpdate(
                        10,
                        details.map { dto ->
                            LatLng(dto.latitude, dto.longitude)
                        }
                    ),
                    false
                )

            }
    }

    override fun prepareDialog(data: List<MesureStationDetail>) {
    }

    override fun showLoading() {
    }

    override fun showDialog() {
    }

    override fun showError(error: String) {
    }

    /**
     * Pairs with startPresenter in onViewMeasured.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.endPresenter()
    }
}
