/*
 * Shows measuring stations in an expandable list and switches between loading, list and error
 * states by toggling the visibility of four layouts. The injected presenter is started with this
 * activity in onCreate and ended in onDestroy, and the overridden view callbacks change what the
 * screen shows. Stations are picked through one PickStationDialog. Accepting sends the chosen list
 * to SubscribeHelper, whose listener either redraws the list or shows the error layout.
 */
package pl.norririo.dormeren.smog.list.expandableList

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.base.AbstractBaseActivity
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.extensions_rx.onMainThread
import pl.norririo.dormeren.extensions_rx.subscribeOrThrow
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.SmogView
import pl.norririo.dormeren.smog.dialog.PickStationDialog
import pl.norririo.dormeren.smog.list.SmogListPresenter
import pl.norririo.dormeren.smog.list.StationDialogController
import pl.norririo.dormeren.smog.list.SubscribeHelper
import pl.norririo.dormeren.smog.list.SubscribeListener
import pl.norririo.dormeren.smog.map.variant1.SmogMapActivityVariant1
import pl.norririo.dormeren.smog.models.MeasureStationDetail
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail
import java.util.ArrayList

class SmogExpandableListActivity : AbstractBaseActivity(), SmogView, StationDialogController {


    override val inflater: CoreInflater by lazy { CoreInflater(this) }
    val presenter by inject<SmogListPresenter>()
    val subscribeHelper by inject<SubscribeHelper>()
    /**
     * Holds at most one location subscription: set disposes the previous one, so rebuilding the
     * list never leaves an older adapter being refreshed.
     */
    private val locationSubscription = SerialDisposable()

    /**
     * Hides the error layout along with the rest, so a later showViewStations, which never touches
     * error_layout, starts with it hidden.
     */
    override fun showLoading() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.top_layout).visibility = View.INVISIBLE
        findViewById<RecyclerView>(R.id.smog_list).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.error_layout).visibility = View.INVISIBLE
    }


    override fun showStations(details: List<MeasureStationDetail>) {
        val viewModels = details.map { ViewMesureStationDetail(it) }.toMutableList()
        showViewStations(viewModels)
    }

    fun showViewStations(details: List<ViewMesureStationDetail>) {

        findViewById<ConstraintLayout>(R.id.top_layout).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
        findViewById<RecyclerView>(R.id.smog_list).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.smog_list).layoutManager = LinearLayoutManager(this)
        // A new manager and adapter are built on every call, so the list shows exactly the entries
        // passed in rather than adding to the old ones.
        val expManager = SmogExpandableViewHolderManager(layoutInflater)
        val adapter = BaseExpandableRecyclerAdapter(details, expManager)


        findViewById<RecyclerView>(R.id.smog_list).adapter = adapter
        // Refresh the list whenever the user's location changes
        locationSubscription.set(lastUserLocation.onMainThread().subscribeOrThrow { adapter.notifyDataSetChanged() })
    }


    override fun showError(error: String) {
        findViewById<RecyclerView>(R.id.smog_list).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
        findViewById<ConstraintLayout>(R.id.top_layout).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.error_layout).visibility = View.VISIBLE
    }

    override val layoutId: Int = R.layout.activity_smog_expandable_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.startPresenter(this)
        presenter.begin()
        findViewById<ImageButton>(R.id.map_button).onClick { startWithDefaultAnimation(Intent(this, SmogMapActivityVariant1::class.java)) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops adapter refreshes once the activity is gone; a disposed SerialDisposable also
        // disposes anything set into it later.
        locationSubscription.dispose()
        presenter.endPresenter()
    }

    /**
     * Handles the stations chosen in the dialog. The loading state is shown and the dialog closed
     * before subscriptions change, so progress stays visible until the listener answers.
     */
    override fun doOnAccept(detailList: List<ViewMesureStationDetail>) {

        showLoading()
        dialog.dismiss()
        subscribeHelper.manageSubscriptions(detailList, object : SubscribeListener {
            override fun onSuccess() {
                showViewStations(detailList)
                println("SUB: Sukces!")
            }

            override fun onError() {
                println("SUB: Błąd")
                showError("SUB: Błąd")
            }

        })

        println(detailList.map { it.isSubscribed })
    }


    /**
     * Created once with the activity and reused, so each click only replaces its arguments.
     */
    val dialog = PickStationDialog()

    /**
     * Only wires the pick button; the station data is filled and handed over when the button is
     * tapped, not when this runs.
     */
    override fun prepareDialog(data: List<MeasureStationDetail>) {

        findViewById<Button>(R.id.pick_station_button).onClick {
            subscribeHelper.fillStationDetail(data).let {
                // The filled details go into the dialog's arguments under station_details before
                // the presenter hears of the click, so they are already in place if the dialog is
                // shown in response.
                dialog.arguments = Bundle().apply { putParcelableArrayList("station_details", ArrayList(it)) }
                presenter.onPickStationClicked()
            }
        }

    }

    override fun showDialog() {
        dialog.show(supportFragmentManager, "station_details_dialog")
    }


}
