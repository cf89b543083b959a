/*
 * Shows a list of measurement stations and switches between loading, list and error states as the
 * presenter drives it through the SmogView callbacks. Once the view state is restored it requests
 * location, attaches itself to the presenter and starts loading, and it detaches in onDestroy.
 * Station picking runs through a reused dialog: prepareDialog wires the pick button to fill the
 * details and store them as dialog arguments, showDialog displays the dialog, and doOnAccept
 * updates subscriptions and then redraws the list or shows an error.
 */
package pl.norririo.dormeren.smog.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.SmogView
import pl.norririo.dormeren.smog.databinding.FragmentSmogListBinding
import pl.norririo.dormeren.smog.dialog.PickStationDialog
import pl.norririo.dormeren.smog.models.MesureStationDetail
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class SmogListFragment : Fragment(), SmogView, StationDialogController {

    private val viewBinding by lazyFragment { FragmentSmogListBinding.inflate(layoutInflater) }
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation
    /**
     * One dialog instance is kept for the fragment's lifetime, and showDialog checks isAdded so a
     * repeated request does not add it twice.
     */
    val dialog = PickStationDialog()
    val subscribeHelper: SubscribeHelper by inject()
    val presenter: SmogListPresenter by inject()

    /**
     * Returns the root of the lazily built binding, so the inflater and container passed in go
     * unused.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = viewBinding.root

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // onViewStateRestored runs each time the view is recreated, so these three calls can
        // repeat, while endPresenter runs only in onDestroy.
        presenter.apply {
            requestLocation()
            startPresenter(this@SmogListFragment)
            begin()
        }

        // Size the status bar background to the top system inset
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        viewBinding.mapButton.onClick {
            findNavController().navigate(R.id.action_smog_list_to_smog_map)
        }

    }

    override fun showLoading() {
        viewBinding.apply {
            progressBar.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps each view's space, so the layout does not shift
            // between states.
            topLayout.visibility = View.INVISIBLE
            smogList.visibility = View.INVISIBLE
            errorLayout.visibility = View.INVISIBLE
        }
    }

    override fun showStations(details: List<MesureStationDetail>) {
        // Domain models are wrapped as view models before display; doOnAccept skips this step
        // because it already holds view models.
        val viewDetails = details.map { ViewMesureStationDetail(it) }
        showViewStations(viewDetails.toMutableList())
    }

    fun showViewStations(details: List<ViewMesureStationDetail>) {
        viewBinding.topLayout.visibility = View.VISIBLE
        viewBinding.progressBar.visibility = View.INVISIBLE
        viewBinding.smogList.visibility = View.VISIBLE
        // A new layout manager and adapter are set on every call, so the list is rebuilt from
        // scratch each time.
        viewBinding.smogList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.smogList.adapter =
            BaseExpandableRecyclerAdapter(details, SmogViewHolderManager(layoutInflater))
    }

    override fun showError(error: String) {
        viewBinding.apply {
            smogList.visibility = View.INVISIBLE
            progressBar.visibility = View.INVISIBLE
            topLayout.visibility = View.INVISIBLE
            errorLayout.visibility = View.VISIBLE
            // Retry calls begin again, the same entry point used when the view is restored.
            errorButton.onClick { presenter.begin() }
        }
    }

    override fun prepareDialog(data: List<MesureStationDetail>) {
        viewBinding.pickStationButton.onClick {
            // launchWhenResumed holds the block until the fragment is resumed, so the arguments
            // are never built while it is paused.
            lifecycleScope.launchWhenResumed {

                data
                    .let { subscribeHelper.fillStationDetail(it) }
                    .let {
                        dialog.arguments = Bundle().apply {
                            putParcelableArrayList("station_details", ArrayList(it))
                        }
                    }

                // Arguments are set before this call, so they are in place before any showDialog
                // it leads to.
                presenter.onPickStationClicked()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.endPresenter()
    }

    override fun showDialog() {
        if (!dialog.isAdded) dialog.show(childFragmentManager, "station_details_dialog")
    }

    override fun doOnAccept(detailList: List<ViewMesureStationDetail>) {
        // Loading shows at once; the listener then shows the accepted list on success or an error
        // message on failure.
        showLoading()

        val listener = object : SubscribeListener {
            override fun onSuccess() {
                showViewStations(detailList)
            }

            override fun onError() {
                showError(getString(R.string.error_occurred))
            }
        }
        lifecycleScope.launchWhenResumed {
            subscribeHelper.manageSubscriptions(detailList, listener)
            detailList.map { it.isSubscribed }
                .also { println(it) }
        }
    }
}
