/*
 * Shows one reported problem, loaded by a token from the fragment arguments through a view model
 * that is shared across the detail navigation graph. Two flows drive the screen: a view state that
 * switches between loading, error and success layouts, and one-shot effects that report how
 * sending a message went. A successful load fills the header, the before and after photos, the
 * distance from the last cached location, the history list, and a question box that appears only
 * for owned reports. Collectors, listeners and the load call are all set up in
 * onViewStateRestored, once the view exists.
 */
package pl.norririo.dormeren.featureReportProblem.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.longToast
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.dormeren.featureReportProblem.databinding.FragmentReportProblemDetailBinding
import pl.norririo.dormeren.featureReportProblem.detail.history.HistoryRow
import pl.norririo.dormeren.featureReportProblem.detail.history.HistoryViewHolderManager
import pl.norririo.dormeren.featureReportProblem.detail.viewData.ReportProblemDetailViewEffect
import pl.norririo.dormeren.featureReportProblem.detail.viewData.ReportProblemDetailViewState
import pl.norririo.dormeren.featureReportProblem.repository.getReportToken
import pl.norririo.dormeren.dormerenCommon.gallery.GalleryScreen
import pl.norririo.dormeren.dormerenCommon.gallery.PhotoWithDescription

class ReportProblemDetailFragment : Fragment() {

    /**
     * Inflated without a parent container the first time it is accessed; onCreateView hands its
     * root to the framework.
     */
    private val viewBinding by lazyFragment {
        FragmentReportProblemDetailBinding.inflate(layoutInflater)
    }

    // View model shared within the report problem detail navigation graph
    private val viewModel: ReportProblemDetailViewModel by createViewModelLazy(
        ReportProblemDetailViewModel::class,
        {
            // The owner is the back stack entry of the detail graph, so this fragment must be
            // shown inside that graph or the lookup throws; the view model then lives as long as
            // the graph's entry does, not this fragment.
            findNavController()
                .getViewModelStoreOwner(pl.norririo.dormeren.featureReportProblem.R.id.feature_report_problem_detail)
                .viewModelStore
        },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * A getter, so the provider is asked for its navigation on every access rather than once.
     */
    private val appNavigation: AppNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored because the binding root is the view returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Collection pauses whenever the view lifecycle drops below STARTED and restarts when it
        // returns, so rendering only happens while the view is at least started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewEvent)
        }

        // Runs every time the view state is restored, for example when returning from the back
        // stack; the token is null if the fragment has no arguments.
        viewModel.load(arguments?.getReportToken())

        viewBinding.tryAgainButton.onClick {
            viewModel.reload()
        }

        viewBinding.sendQuestion.onClick {
            // The text is sent exactly as typed; the field is cleared only when the success effect
            // arrives in renderViewEvent.
            viewModel.sendMessage(viewBinding.askQuestion.text.toString())
            toast(R.string.sending)
        }

        viewBinding.reportDetailHistoryList.initialize(
            HistoryViewHolderManager(),
            LinearLayoutManager(requireContext())
        )

        prepareBottomAppBar()

        // Shared by both listeners below; it stays 0 until the first insets are dispatched, so no
        // padding is added before then.
        var insetTop = 0
        // Pads the title below the status bar in proportion to how far the app bar has collapsed
        viewBinding.reportDetailAppBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val collapseRatio = verticalOffset.toDouble() / (appBarLayout.measuredHeight - viewBinding.titleLayout.root.measuredHeight)

            val offset = collapseRatio * -1

            // Continuing the example, a ratio of -0.5 is negated to 0.5, and with an 80 px status
            // bar inset the top padding becomes 40 px. At full collapse (-200) the padding becomes
            // the whole 80 px.
            viewBinding.titleLayout.root.setTopPadding((insetTop * offset).toInt())
        }
        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            insetTop = windowInsets.systemWindowInsetTop
            // The insets are returned unchanged, and the root view's own inset handling is
            // replaced by this listener.
            windowInsets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewEvent(viewEffect: ReportProblemDetailViewEffect) {
        // Effects are matched by equality, so any effect other than these two is ignored.
        if (viewEffect == ReportProblemDetailViewEffect.MessageSendSuccessfully) {
            longToast(R.string.message_sent_successfully)
            viewBinding.askQuestion.setText("")
        } else if (viewEffect == ReportProblemDetailViewEffect.MessageSendError) {
            longToast(R.string.msg_error_while_sending_try_again)
        }
    }

    private fun renderViewState(viewState: ReportProblemDetailViewState) {
        // The order of checks sets priority: loading beats error, and error beats success. A state
        // that matches none of them, or that reports success without a detail, leaves the views as
        // they were.
        if (viewState.isLoading) {
            showLoading()
        } else if (viewState.showError) {
            showError()
        } else if (viewState.showSuccess && viewState.reportDetail != null) {
            showSuccess(viewState.reportDetail)
        }
    }

    private fun showLoading() {
        viewBinding.progress.showView()

        viewBinding.errorText.hideView()
        viewBinding.tryAgainButton.hideView()
    }

    private fun showError() {
        viewBinding.progress.hideView()

        viewBinding.errorText.showView()
        viewBinding.tryAgainButton.showView()
    }

    private fun showSuccess(reportDetail: ReportDetail) {
        // Each success render hides the progress and error views again, since an earlier state may
        // have shown them.
        viewBinding.progress.hideView()

        viewBinding.errorText.hideView()
        viewBinding.tryAgainButton.hideView()

        renderHistory(reportDetail)
        val photo = reportDetail.header.getThumb(DormerenApplication.baseUrl)
        photo?.loadInto(viewBinding.reportImage)
        // Tapping the image opens the gallery with this thumbnail and an empty description; the
        // listener is only set when a thumbnail exists.
        photo?.let { thumb ->
            viewBinding.reportImage.onClick {
                startGallery(PhotoWithDescription(thumb, PhotoDescription("", "")))
            }
        }
        viewBinding.titleLayout.name.text = reportDetail.header.name
        viewBinding.reportDescription.text = reportDetail.header.description
        viewBinding.titleLayout.reportStatus.text = "Status: ${reportDetail.header.status}"
        // The distance is null when there is no cached successful location, and setDistance
        // receives that null.
        val location = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()
        val distance = location?.distanceToPoint(reportDetail.header.position)
        viewBinding.titleLayout.locationInfo.setDistance(distance)
        viewBinding.titleLayout.locationInfo.setColorToOnPrimary()

        val afterThumb = reportDetail.getAfterThumb(DormerenApplication.baseUrl)
        val isAfterPhotoVisible = afterThumb != null

        viewBinding.reportImageAfter.setVisibilityBoolean(isAfterPhotoVisible)
        viewBinding.reportImageAfterLabel.setVisibilityBoolean(isAfterPhotoVisible)

        if (isAfterPhotoVisible) {
            // afterThumb cannot be null here, because isAfterPhotoVisible was derived from it.
            afterThumb!!.loadInto(viewBinding.reportImageAfter)
        }

        // owned is nullable, and null is treated as not owned, which hides the question controls.
        if (reportDetail.header.owned == true) {
            viewBinding.askTheQuestionLabel.showView()
            viewBinding.askQuestionLayout.showView()
            viewBinding.sendQuestion.showView()
        } else {
            viewBinding.askTheQuestionLabel.hideView()
            viewBinding.askQuestionLayout.hideView()
            viewBinding.sendQuestion.hideView()
        }

    }

    private fun renderHistory(reportDetail: ReportDetail) {
        // The whole list is rebuilt and submitted on every render, and both the header and the
        // list are hidden when the history is empty.
        viewBinding.historyHeader.setVisibilityBoolean(reportDetail.history.isNotEmpty())
        val items = reportDetail.history.map { historyListItem -> HistoryRow(historyListItem) }.toMutableList()
        viewBinding.reportDetailHistoryList.submitList(items)
        viewBinding.reportDetailHistoryList.setVisibilityBoolean(reportDetail.history.isNotEmpty())
    }

    private fun startGallery(photo: PhotoWithDescription) {
        // The gallery always receives a single-photo list.
        GalleryScreen(listOf(photo)).show(requireContext())
    }
}
