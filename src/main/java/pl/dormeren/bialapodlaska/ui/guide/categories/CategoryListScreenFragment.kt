/*
 * Shows category hierarchies for the categoryType taken from the fragment's arguments in four list
 * views. Two lists show the full tree from getCategories and two show the set from
 * getSingleCategoryCategories. In each pair, one list is checkable and the other is plain.
 * onViewCreated wires every list by giving it a view holder manager first and then rendering in a
 * view-lifecycle coroutine. Plain lists navigate to the place list with the tapped category's id.
 * Checkable lists only report their selection in a toast when their button is pressed.
 */
package pl.dormeren.bialapodlaska.ui.guide.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.fragment.FragmentExtractorArgumentDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.componentCategories.R
import pl.norririo.dormeren.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.dormeren.componentCategories.viewHolder.noncheckable.CategoryHierarchyViewHolderManager
import pl.norririo.dormeren.componentCategories.screen.CategoryListViewModel
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.coretreespotbridge.extensions.getCategoryType
import pl.dormeren.bialapodlaska.databinding.FragmentCategoryListBinding

class CategoryListScreenFragment : Fragment() {

    /**
     * Inflated from the fragment's own layoutInflater on first access; onCreateView hands back its
     * root, so the inflater argument there is unused.
     */
    private val viewBinding by lazyFragment { FragmentCategoryListBinding.inflate(layoutInflater) }

    // View model shared across the categories navigation graph
    private val viewModel: CategoryListViewModel by createViewModelLazy(
        CategoryListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_categories).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * Every view model query in this fragment is keyed by this value, so all four lists share one
     * category type.
     */
    private val categoryType: CategoryType by FragmentExtractorArgumentDelegate { it.getCategoryType() }

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()

    /**
     * Resolved through the provider on each access rather than stored, and used only by the bottom
     * bar's navigation icon.
     */
    private val appNavigation: AppNavigation
        get() = appNavigationProvider.appNavigation


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCheckableExpandableList()
        setupExpandableList()
        setupCheckableNormalList()
        setupNormalList()
        handleCategoryAllClick()
        viewBinding.bottomAppBar.setNavigationOnClickListener { appNavigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
        // Sizes the status bar backdrop to the top system inset and pushes the list root down by
        // the same amount. With a 63px inset, the backdrop is 63px tall with 63px top padding, and
        // the list root gets a 63px top margin. The insets are returned unconsumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            viewBinding.categoryListRoot.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = insets.systemWindowInsetTop
                // Assigning the params back is what makes the view request a new layout; editing
                // the object alone would not.
                layoutParams = params
            }
            insets
        }
    }

    private fun setupNormalList() {
        viewBinding.categoryListHierarchySingleNoncheckable.initialize(CategoryHierarchyViewHolderManager(layoutInflater))
        // Rendering waits until the view lifecycle reaches STARTED and is tied to the view's
        // lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewBinding.categoryListHierarchySingleNoncheckable.renderCategories(viewModel.getSingleCategoryCategories(categoryType))
        }
        // Only the plain lists get a click listener; a tap forwards the category id to
        // navigateWithCategoryId.
        viewBinding.categoryListHierarchySingleNoncheckable.addOnClickListener { category ->
            navigateWithCategoryId(category.id)
        }
    }

    private fun setupCheckableNormalList() {
        viewBinding.checkableSingle.onClick {
            // Selection is read from the category objects returned by the view model, not from the
            // list view. Each returned root contributes its gatherSelected results, which are
            // flattened into one list for the toast.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val selected = viewModel.getSingleCategoryCategories(categoryType).flatMap { it.gatherSelected() }
                toast("Selected single $selected")
            }
        }
        // Checkable manager with no click listener, so tapping an item here never navigates.
        viewBinding.categoryListHierarchySingle.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewBinding.categoryListHierarchySingle.renderCategories(viewModel.getSingleCategoryCategories(categoryType))
        }
    }

    private fun setupExpandableList() {
        viewBinding.categoryListHierarchyNoncheckable.initialize(CategoryHierarchyViewHolderManager(layoutInflater))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewBinding.categoryListHierarchyNoncheckable.renderCategories(viewModel.getCategories(categoryType))
        }
        viewBinding.categoryListHierarchyNoncheckable.addOnClickListener { category ->
            navigateWithCategoryId(category.id)
        }
    }

    private fun setupCheckableExpandableList() {
        viewBinding.checkableExpandable.onClick {
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val selected = viewModel.getCategories(categoryType).flatMap { it.gatherSelected() }
                toast("Selected $selected")
            }
        }
        // Same wiring as the single checkable list, but fed by getCategories instead of
        // getSingleCategoryCategories.
        viewBinding.categoryListHierarchy.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewBinding.categoryListHierarchy.renderCategories(viewModel.getCategories(categoryType))
        }
    }

    private fun handleCategoryAllClick() {
        viewBinding.categoryAll.onClick {
            // Uses the same action as navigateWithCategoryId but passes no argument bundle, so no
            // category id is sent.
            findNavController().navigate(R.id.action_navCategoryListFragment_to_placeListFragment)
        }
    }

    private fun navigateWithCategoryId(categoryId: Int) {
        // The category id travels in a bundle built by putCategoryId alongside the shared place
        // list action.
        findNavController().navigate(
            R.id.action_navCategoryListFragment_to_placeListFragment,
            Bundle().putCategoryId(categoryId)
        )
    }

}
