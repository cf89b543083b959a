/*
 * Shows the list of submitted problem reports, switching views between loading, error and success
 * from the view model's state flow. The view model lives in the view model store of the report
 * problem list navigation graph, so it is shared by every destination in that graph. The binding
 * root is returned from onCreateView, and the state collection and all click and inset listeners
 * are attached later, in onViewStateRestored. Every onResume asks the view model to reload.
 */
package pl.norririo.dormeren.featureReportProblem.list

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
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.featureReportProblem.R
import pl.norririo.dormeren.featureReportProblem.databinding.FragmentReportProblemListBinding
import pl.norririo.dormeren.featureReportProblem.list.viewData.ReportProblemListViewState
import pl.norririo.dormeren.featureReportProblem.repository.SubmittedReportRow
import pl.norririo.dormeren.featureReportProblem.repository.putReportToken

class ReportProblemListFragment : Fragment() {

    /**
     * Inflated lazily from the fragment's own layoutInflater with no parent container.
     * onCreateView only returns its root.
     */
    private val viewBinding by lazyFragment { FragmentReportProblemListBinding.inflate(layoutInflater) }

    // Scoped to the report problem list navigation graph, created through Koin
    private val viewModel: ReportProblemListViewModel by createViewModelLazy(
        ReportProblemListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_report_problem_list).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * Read through the provider on every access instead of being stored in a field.
     */
    private val appNavigation: AppNavigation
        get() = appNavigationProvider.appNavigation


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Captured once, so the coroutine scope and the lifecycle gate both use the same view
        // lifecycle owner.
        val viewLifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
            // stops while it is below that. The lifecycleScope launch ends when the view is
            // destroyed.
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { newViewState ->
                renderViewState(newViewState)
            }
        }

        with(viewBinding) {
            recyclerView.run {
                initialize(
                    viewHolderManager = ReportProblemViewHolderManager(),
                    layoutManager = LinearLayoutManager(requireContext())
                )
                // Navigates to the detail graph, passing the clicked report's token in the
                // argument bundle.
                onRowClickedListener { clickedReportViewData ->
                    findNavController().navigate(
                        resId = R.id.action_reportProblemListFragment_to_feature_report_problem_detail,
                        args = Bundle().putReportToken(clickedReportViewData.report.token),
                    )
                }

            }

            // Retry goes through the same reload used in onResume.
            tryAgainButton.onClick { viewModel.reload() }
            reportProblemForm.onClick {
                findNavController().navigate(R.id.action_reportProblemListFragment_to_feature_report_problem)
            }
            prepareBottomAppBar()

            // Applies the top system inset three ways: as the height of the status bar background,
            // as its top padding, and as the list's top padding. The insets are returned unchanged
            // rather than consumed.
            root.setOnApplyWindowInsetsListener { v, insets ->
                statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
                statusBarBackground.setTopPadding(insets.systemWindowInsetTop)
                recyclerView.setTopPadding(insets.systemWindowInsetTop)
                insets
            }
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener { appNavigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
        viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_map).setOnMenuItemClickListener {
            findNavController().navigate(R.id.action_reportProblemListFragment_to_reportsMapFragment)
            true
        }
    }


    /**
     * Checks run in order, so loading beats error and error beats success. For example, isLoading
     * and showError both true shows only the loading view. If all three flags are false, nothing
     * is changed and the views keep their last state.
     */
    private fun renderViewState(viewState: ReportProblemListViewState) {
        when {
            viewState.isLoading -> showLoading()
            viewState.showError -> showError()
            viewState.showSuccess -> showSuccess(viewState.reports)
        }
    }

    private fun showLoading() {
        with(viewBinding) {
            progress.showView()
            errorText.hideView()
            tryAgainButton.hideView()
        }
    }

    private fun showError() {
        with(viewBinding) {
            progress.hideView()
            errorText.showView()
            tryAgainButton.showView()
        }
    }

    private fun showSuccess(reportHeaders: List<SubmittedReportRow>) {
        with(viewBinding) {
            progress.hideView()
            errorText.hideView()
            tryAgainButton.hideView()
            // Passes a new mutable copy of the rows each time. Only a list of zero rows shows the
            // empty message.
            recyclerView.submitList(reportHeaders.toMutableList())
            if (reportHeaders.isEmpty()) emptyList.showView() else emptyList.hideView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first display, so the list is fetched again after
        // coming back from the form or detail screens.
        viewModel.reload()
    }
}
