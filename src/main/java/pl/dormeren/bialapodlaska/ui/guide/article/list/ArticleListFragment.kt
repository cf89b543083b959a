/*
 * Shows a scrollable list of articles under a collapsing toolbar, and picks which articles to load
 * from the fragment's category id argument. When the view state is restored, it starts collecting
 * the view model's view state, which drives the progress indicator, the list and the empty-list
 * placeholder. For the tabbed case it also observes categories and rebuilds a tab row. Each tab
 * selection reloads articles and stores the tab index on the view model. The bottom bar's search
 * field sends query text to the view model, and tapping a row opens the detail destination with
 * that item's id.
 */
package pl.dormeren.bialapodlaska.ui.guide.article.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.getTitle
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.dormeren.analytics.Analytics
import pl.norririo.dormeren.commonModel.SearchViewFacade
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideCommon.item.putItemId
import pl.norririo.dormeren.guideModel.article.list.ArticleListViewModel
import pl.norririo.dormeren.guideModel.article.list.ArticleListViewState
import pl.norririo.dormeren.guideUi.article.list.ArticleViewHolderManager
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.FragmentArticleListBinding

class ArticleListFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentArticleListBinding.inflate(layoutInflater) }

    /**
     * The view model lives in the view model store of the R.id.feature_articles navigation graph.
     * It is shared with other destinations in that graph and survives this fragment's view being
     * recreated, so selectedTab is kept across returns from the detail screen.
     */
    private val viewModel by createViewModelLazy(
        ArticleListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_articles).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * This is read through the provider on each access, so openMenu uses whatever navigation the
     * provider holds at click time.
     */
    private val appNavigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    private val analytics by inject<Analytics>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is inflated lazily from the fragment's own layoutInflater, so the container
        // is not used here.
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            articleListRecyclerView.initialize(
                ArticleViewHolderManager(),
                LinearLayoutManager(requireContext())
            )
            // Only the clicked item's id is put in the arguments for the detail destination.
            articleListRecyclerView.onRowClickedListener {
                val args = Bundle().putItemId(it.id)
                findNavController().navigate(R.id.action_navArticleListFragment_to_navArticleDetailFeature, args)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs on every view recreation, so the screen-open event and the loads below are
        // repeated each time the fragment returns to the screen.
        analytics.article.list.openScreen()
        // This runs in the view lifecycle's scope and uses flowWithLifecycle. Collection pauses
        // when the view drops below STARTED and stops for good when the view is destroyed, so no
        // old binding is rendered.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { viewState ->
                    renderViewState(viewState)
                }
        }

        val categoryId = arguments?.getCategoryId()
        val title = arguments?.getTitle()
        // 119 gets the tabbed layout: its categories, then the selected tab's items (renderCategories).
        // Zero, negative or missing ids load every article. Any other id loads only that category.
        when (categoryId) {
            119 -> {
                // <editor-fold desc="News category">
                viewModel.categoriesData.observeSkipNull(viewLifecycleOwner, ::renderCategories)
                viewModel.loadNewsCategories()
                // </editor-fold>
            }
            in Int.MIN_VALUE..0, null -> viewModel.loadAll()
            else -> viewModel.loadByCategoryId(categoryId)
        }
        // The tab row shows only in the tabbed case. For every other id it stays hidden, even if
        // an earlier run showed it.
        viewBinding.articleListTabLayout.setVisibilityBoolean(categoryId == 119)

        // Without a title argument, the toolbar keeps the title set by its layout.
        if (title != null) {
            viewBinding.toolbarCollapsing.setTitle(title)
        }

        prepareToolbar()
        prepareBottomAppBar()
        setupInsets()
    }

    private fun prepareToolbar() {
        with(viewBinding) {
            toolbarCollapsing.filterView.hideView()
        }
    }

    private fun setupInsets() {
        with(viewBinding) {
            // The listener returns the insets without consuming them, so child views still receive
            // them. The status bar spacer and the toolbar are both pushed below the top system
            // inset.
            root.setOnApplyWindowInsetsListener { _, insets ->
                statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
                statusBarBackground.topPadding = insets.systemWindowInsetTop
                toolbarCollapsing.topPadding = insets.systemWindowInsetTop
                insets
            }
        }
    }

    private fun prepareBottomAppBar() {
        with(viewBinding) {
            // If the search item's action view is not a SearchView, this cast throws and the
            // screen fails to set up.
            bottomAppBar.menu.findItem(pl.norririo.dormeren.commonModel.R.id.app_bar_search).actionView
                .let {
                    it as SearchView
                }
                .let { SearchViewFacade(it) { text -> viewModel.onQuery(text) } }
                .prepareSearchViewColor()

            bottomAppBar.setNavigationOnClickListener {
                appNavigation.openMenu()
            }
            bottomAppBar.prepareColor()
        }
    }

    private fun renderViewState(viewState: ArticleListViewState) {
        with(viewBinding) {
            // The progress indicator follows showLoading on its own. The list is updated only on
            // success, so other states leave the last list on screen.
            progress.setVisibilityBoolean(viewState.showLoading)
            if (viewState.showSuccess) {
                renderSuccess(viewState)
            }

        }
    }

    private fun renderSuccess(viewState: ArticleListViewState) {
        val items = viewState.article.toMutableList()

        with(viewBinding) {
            articleListRecyclerView.submitList(items)
            // The empty placeholder is shown only when a successful result has no articles.
            if (items.isEmpty()) {
                articlesEmptyList.showView()
            } else {
                articlesEmptyList.hideView()
            }
        }
    }

    // <editor-fold desc="News category">

    private fun renderCategories(newsCategories: List<Category.Child>) {
        with(viewBinding) {
            // Clearing listeners first matters. Adding a tab to an empty TabLayout selects it
            // automatically, and a stale listener would then reload all news and reset selectedTab
            // to 0.
            articleListTabLayout.clearOnTabSelectedListeners()
            articleListTabLayout.removeAllTabs()
            articleListTabLayout.addTab(
                articleListTabLayout.newTab()
                    .setText(getString(pl.norririo.library.translationsLibrary.R.string.all_f))
            )
            newsCategories.forEach {
                // it?.name lets a null child make a tab with no text instead of throwing.
                articleListTabLayout.addTab(articleListTabLayout.newTab().setText(it?.name))
            }

            // Tab 0 is "all", tab n shows newsCategories[n - 1]
            if (newsCategories.size >= viewModel.selectedTab) {
                // For example, with 3 categories and selectedTab 3, tab 3 is selected and
                // newsCategories[2] is loaded. With selectedTab 5, nothing is selected and nothing
                // loads.
                articleListTabLayout.getTabAt(viewModel.selectedTab)?.select()
                if (viewModel.selectedTab == 0) {
                    viewModel.loadAllNews()
                } else {
                    // A category with a null id selects its tab but starts no load.
                    val id = newsCategories[viewModel.selectedTab - 1]?.id
                    if (id != null) {
                        viewModel.loadByCategoryId(id)
                    }
                }
            }
            // <editor-fold desc="Set listeners from TabLayout">
            articleListTabLayout.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // The position counts the leading "all" tab, hence the minus one below.
                        val tabPosition = tab!!.position
                        if (tabPosition == 0) {
                            viewModel.loadAllNews()
                        } else {
                            val id = newsCategories[tabPosition - 1]?.id
                            if (id != null) {
                                viewModel.loadByCategoryId(id)
                            }
                        }
                        // The index is stored after the load so the next renderCategories call can
                        // select and load the same tab again.
                        viewModel.selectedTab = tabPosition
                    }
                }
            )
            // </editor-fold>
        }
    }
    // </editor-fold>
}
