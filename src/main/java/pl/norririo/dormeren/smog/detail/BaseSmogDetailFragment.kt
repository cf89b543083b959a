/*
 * Shows one measurement station's details, read from the fragment arguments, once view state is
 * restored. It fills in the name, the air-quality index, a tinted icon, the distance from the user
 * and one inflated row per child model, and sets up a push-subscription switch and a button that
 * opens the map screen. The switch and the distance lookup run through PushFacade and reactive
 * streams whose disposables are added to compositeDisposable. The switch is locked while a
 * subscribe or unsubscribe request is running.
 */
package pl.norririo.dormeren.smog.detail

import android.content.res.ColorStateList
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.core_dormeren_framework.extensions.toDistanceStringFormat
import pl.norririo.framework.core_dormeren_framework.extensions.toLatLngAlt
import pl.norririo.library.latlngalt.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.location_provider_library.location.LocationState
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.extensions_rx.onMainThread
import pl.norririo.dormeren.extensions_rx.subscribeOrThrow
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.extensions.getMeasureStationDetail
import pl.norririo.dormeren.smog.extensions.putMeasureStationDetail
import pl.norririo.dormeren.smog.hexToColor
import pl.norririo.dormeren.smog.map.variant1.SmogMapActivityVariant1
import pl.norririo.dormeren.smog.models.MeasureStationDetail
import rx_fcm.client.PushFacade

open class BaseSmogDetailFragment : ArgumentProcessorFragment() {

    override val layoutId: Int = R.layout.base_smog_fragment_detail
    /**
     * Open so that a subclass can supply its own row layout; any such layout must still contain
     * name_text and value_text for fillWith.
     */
    open val stationDetailRowLayoutId = R.layout.base_row_child_station

    /**
     * Koin resolves this on first access; it is protected so that subclasses use the same facade.
     */
    protected val pushFacade: PushFacade by inject()

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The station label lets the map intent below refer to the station, because inside
        // Intent.apply this is the Intent. If there are no arguments or no stored station, the
        // whole block is skipped.
        arguments?.getMeasureStationDetail()?.apply station@{
            checkSubscribedEvents(pushFacade.getSubscribedEvents(), this)
            requireView().findViewById<TextView>(R.id.station_name).text = name
            requireView().findViewById<TextView>(R.id.row_smog_value).text = airState.airQualityIndex.toString()
            resolveColor(airState.colorHex.hexToColor())
            resolveDistanceFromUser(position = BaseLatLngAlt(latitude, longitude))
            getChildModels(context)
                .map {
                    // Inflated with the detail layout as parent but not attached, so the row gets
                    // that parent's layout params; it is added explicitly only after fillWith has
                    // bound its ChildModel.
                    layoutInflater.inflate(
                        stationDetailRowLayoutId,
                        requireView().findViewById(R.id.station_detail_layout),
                        false
                    ) to it
                }
                .forEach {
                    it.first.fillWith(it.second)
                    requireView().findViewById<LinearLayout>(R.id.station_detail_layout).addView(it.first)
                }

            requireView().findViewById<ImageButton>(R.id.map_button).onClick {
                context.startWithDefaultAnimation(
                    Intent(
                        context,
                        SmogMapActivityVariant1::class.java
                    ).apply {
                        // An existing instance of the map activity is brought to the front instead
                        // of a new one being stacked, and it receives this station in its extras.
                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        putExtras(Bundle().putMeasureStationDetail(this@station))
                    }
                )
            }
        }
    }

    /**
     * The subscription topic is the station's toString(), so the check, subscribe and unsubscribe
     * must all use that same string. isChecked is set before the listener is attached, so
     * restoring the initial state does not fire a request.
     */
    private fun checkSubscribedEvents(subscribedEvents: Set<String>, station: MeasureStationDetail): Boolean {
        val isSubcribed = subscribedEvents.contains(station.toString())
        requireView().findViewById<Switch>(R.id.sub_switch).isChecked = isSubcribed
        requireView().findViewById<Switch>(R.id.sub_switch).visibility = View.VISIBLE
        requireView().findViewById<Switch>(R.id.sub_switch).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<Switch>(R.id.sub_switch).disableSwitch()
            if (isChecked) {
                pushFacade.subscribeToEvent(station.toString())
                    .onMainThread()
                    .subscribeOrThrow {
                        requireView().findViewById<Switch>(R.id.sub_switch).enableSwitch()
                    }
                    .addTo(compositeDisposable)
            } else {
                pushFacade.unsubscribeEvent(station.toString())
                    .onMainThread()
                    .subscribeOrThrow {
                        requireView().findViewById<Switch>(R.id.sub_switch).enableSwitch()
                    }
                    .addTo(compositeDisposable)
            }
        }
        return isSubcribed
    }

    private fun resolveColor(color: Int) {
        requireView().findViewById<ImageView>(R.id.imageView).imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Dimmed to 40% opacity and made unclickable to show that a request is pending; enableSwitch
     * restores both.
     */
    fun Switch.disableSwitch(){
        alpha = .4f
        isClickable = false
    }

    fun Switch.enableSwitch(){
        alpha = 1f
        isClickable = true
    }

    private fun resolveDistanceFromUser(position: LatLngAlt) {
        getLastUserLocation()
            .onMainThread()
            .subscribeOrThrow {
                // Any location state other than Success hides the distance label instead of
                // leaving it empty.
                if (it is LocationState.Success) {
                    requireView().findViewById<TextView>(pl.norririo.dormeren.smog.R.id.station_distance_from_user)
                        .text = position.distanceToPoint(it.location.toLatLngAlt()).toDistanceStringFormat()
                } else requireView().findViewById<TextView>(pl.norririo.dormeren.smog.R.id.station_distance_from_user).visibility =
                    View.GONE
            }
            .addTo(compositeDisposable)
    }
}
