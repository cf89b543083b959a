/*
 * Shows a list of air-measuring stations and lets subclasses decide what tapping one does. The
 * injected presenter drives it: it is started and asked to load in onViewStateRestored, and ended
 * in onDestroyView. In between, the presenter calls showLoading, showStations or showError, and
 * each of these shows one of the progress bar, the list or the error layout. Stations are wrapped
 * into view models, bound to a new adapter, and the map button then opens the map screen.
 */
package pl.norririo.dormeren.smog.list.normalList

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.base_smog_fragment_list.*

import org.koin.android.ext.android.inject

import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.library.lists.recyclerView.normal.MultiViewRecyclerAdapter
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.extensions_rx.onMainThread
import pl.norririo.dormeren.extensions_rx.subscribeOrThrow
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.SmogView
import pl.norririo.dormeren.smog.list.SmogListPresenter
import pl.norririo.dormeren.smog.map.variant1.SmogMapActivityVariant1
import pl.norririo.dormeren.smog.models.MeasureStationDetail
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

abstract class BaseSmogListFragment : ArgumentProcessorFragment(), SmogView {

    /**
     * Koin resolves the presenter lazily on first use, so the start, begin and end calls in this
     * class all reach one instance.
     */
    private val presenter: SmogListPresenter by inject()

    override fun getLayoutId(): Int = R.layout.base_smog_fragment_list

    // The passed inflater is not used; the manager always gets the context's inflater.
    open fun provideViewHolderManager(layoutInflater: LayoutInflater): ViewHolderManager<ViewMesureStationDetail> {
        return SmogViewHolderManager(getLayoutInflater(context))
    }


    /**
     * INVISIBLE rather than GONE keeps the list and error views in the layout; the map button is
     * left unchanged here.
     */
    override fun showLoading() {
        progress_bar.visibility = View.VISIBLE
        smog_list.visibility = View.INVISIBLE
        error_layout.visibility = View.INVISIBLE
    }

    override fun prepareDialog(data: List<MeasureStationDetail>) {

    }

    override fun showDialog() {

    }

    override fun showStations(details: List<MeasureStationDetail>) {
        // Each raw station becomes one row model, so the list has as many rows as the presenter
        // sent stations.
        showViewStations(details.map { ViewMesureStationDetail(it) }.toMutableList())
    }

    fun showViewStations(details: List<ViewMesureStationDetail>) {
        progress_bar.visibility = View.INVISIBLE
        smog_list.visibility = View.VISIBLE

        // A new layout manager and adapter are built on every call, so a second result replaces
        // the shown rows instead of adding to them.
        smog_list.layoutManager = LinearLayoutManager(context)
        val adapter = MultiViewRecyclerAdapter(provideViewHolderManager(getLayoutInflater(context)))
        smog_list.adapter = adapter
        adapter.setItems(details)
        // The click listener unwraps the row model back to its station before handing it to the
        // subclass.
        adapter.setOnViewClicked { _, _, viewMesureStationDetail ->
            onMeasureStationClicked(viewMesureStationDetail.measureStationDetail)
        }

        // Refresh the rows whenever the user's location changes.
        getLastUserLocation().onMainThread().subscribeOrThrow {
            adapter.notifyDataSetChanged()
        }.addTo(compositeDisposable)
        // The map button appears only once a list is shown; showError hides it again with GONE.
        map_button.visibility = View.VISIBLE
    }

    abstract fun onMeasureStationClicked(measureStationDetail: MeasureStationDetail)

    override fun showError(error: String) {
        smog_list.visibility = View.INVISIBLE
        progress_bar.visibility = View.INVISIBLE
        error_layout.visibility = View.VISIBLE
        map_button.visibility = View.GONE
        // Retry calls begin() again without a new startPresenter, and each error replaces the
        // previous click listener.
        error_button.onClick {
            presenter.begin()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The view is handed to the presenter before begin() asks for data.
        presenter.startPresenter(this)
        presenter.begin()
        map_button.onClick {
            context.startWithDefaultAnimation(
                Intent(
                    context,
                    SmogMapActivityVariant1::class.java
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with startPresenter; a recreated view restores state and starts the presenter
        // again.
        presenter.endPresenter()
    }
}
