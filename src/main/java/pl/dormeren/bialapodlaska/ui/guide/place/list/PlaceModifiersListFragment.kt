/*
 * Filter screen for the places list: it draws sort options and a checkable category tree from the
 * modifiers view model's state, then on confirm passes the gathered modifiers to the list view
 * model and pops itself off the back stack. Both view models come from the store of the
 * feature_places navigation graph, so this screen and the list share the same instances. The
 * base-class hooks for loading, snapshots and defaults all delegate to those two view models.
 */
package pl.dormeren.bialapodlaska.ui.guide.place.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.commonUi.checkableText.CheckableText
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.dormeren.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.dormeren.guideModel.modifier.ModifierViewState
import pl.norririo.dormeren.guideModel.place.list.PlaceListViewModel
import pl.norririo.dormeren.guideModel.place.modifier.PlaceModifiersViewModel
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.FragmentPlaceModifiersBinding
import pl.norririo.componentMainMap.features.filter.shared.ModifiersFragment

class PlaceModifiersListFragment : ModifiersFragment() {

    private val viewBinding by lazyFragment { FragmentPlaceModifiersBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view built by the base class is discarded; the binding root is what this fragment
        // shows.
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    // View models scoped to the places navigation graph, created through Koin
    private val placeModifiersViewModel: PlaceModifiersViewModel by createViewModelLazy(
        PlaceModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )
    /**
     * Shared with the places list: confirm calls its load, and it supplies both the current
     * modifiers and the defaults used by the clear button.
     */
    private val placeListViewModel: PlaceListViewModel by createViewModelLazy(
        PlaceListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        placeModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    /**
     * The snapshot lives in the graph-scoped view model, so it outlasts this fragment's own view.
     */
    override fun getSnapshot(): List<ItemModifier> = placeModifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        placeModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults are the modifiers the list currently applies, not defaultModifiers, which only the
     * clear button uses.
     */
    override fun getDefaults(): List<ItemModifier> = placeListViewModel.currentModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // flowWithLifecycle stops collecting below STARTED and resubscribes on return, so each
        // restart renders the latest state again. It also means rendering waits until after
        // categoriesLayout is initialized below, since the view is only CREATED here.
        viewLifecycleOwner.lifecycleScope.launch {
            placeModifiersViewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }

        viewBinding.categoriesLayout.initialize(
            checkableCategoryHierarchyViewHolderManager = CheckableCategoryHierarchyViewHolderManager(
                layoutInflater
            )
        )

        // The list is reloaded before popping, so it already has the new modifiers when it comes
        // back into view.
        viewBinding.modifiersConfirm.onClick {
            val modifiers = gatherModifiers()
            placeListViewModel.load(modifiers)
            findNavController().popBackStack()
        }


        viewBinding.placeModifiersClearButton.onClick {
            // Clearing only resets the selection in the modifiers view model; nothing reaches the
            // list until confirm.
            placeModifiersViewModel.clearModifiers(placeListViewModel.defaultModifiers)
        }


        // The inset listener sizes the status bar background to the top inset and pushes the clear
        // button down by the same amount.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->

            viewBinding.statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
            viewBinding.statusBarBackground.setTopPadding(insets.systemWindowInsetTop)

            val clearButtonParams = viewBinding.placeModifiersClearButton.layoutParams as ViewGroup.MarginLayoutParams
            clearButtonParams.topMargin = insets.systemWindowInsetTop
            // Reassigning the layout params requests a new layout, so the changed margin takes
            // effect.
            viewBinding.placeModifiersClearButton.layoutParams = clearButtonParams

            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    /**
     * The result always starts with a Category modifier, even when nothing is selected, and a sort
     * modifier follows only if a checked view carries one as its tag. For example, with categories
     * A and B checked and a Name sort checked, the result is [Category([A, B]), Name].
     */
    override fun gatherModifiers(): ArrayList<ItemModifier> {
        val modifiers = ArrayList<ItemModifier>()

        val selectedSortModifier = viewBinding.placeModifiersSortLayout.checked
            ?.getTag() as? ItemModifier

        val selectedCategories = viewBinding.categoriesLayout.gatherSelected()

        modifiers.add(ItemModifier.Category(selectedCategories))

        if (selectedSortModifier != null) {
            modifiers.add(selectedSortModifier)
        }

        return modifiers
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Sort views are rebuilt from scratch on every state so repeated emissions don't duplicate
        // them; the category tree is re-rendered in place instead.
        viewBinding.placeModifiersSortLayout.removeAllViews()

        modifierViewState.modifiers.forEach { modifierViewRepresentation ->
            when (modifierViewRepresentation) {
                is ModifierViewRepresentation.Simple -> renderSimpleView(modifierViewRepresentation)
                is ModifierViewRepresentation.Category -> renderCategoryView(modifierViewRepresentation)
                else -> Unit
            }
        }

        // Confirm stays hidden until the first state has been drawn.
        viewBinding.modifiersConfirm.showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout.renderCategories(
            CategoryHierarchyViewParent.from(
                categoryHierarchy = categoryView.categoryHierarchy,
                selected = categoryView.selectedCategories
            )
        )

        // Every level of the hierarchy is opened so that nested selections are visible.
        viewBinding.categoriesLayout.expandAll()
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        when (val modifier = simpleView.itemModifier) {
            is ItemModifier.Sort -> renderSortView(simpleView, modifier)
            else -> Unit
        }
    }

    private fun renderSortView(
        simpleView: ModifierViewRepresentation.Simple,
        modifier: ItemModifier.Sort
    ) {

        // Only these four sort kinds get a view; any other sort modifier is skipped.
        when (modifier) {
            is ItemModifier.Sort.Name -> addSortView(simpleView)
            is ItemModifier.Sort.StartDate -> addSortView(simpleView)
            is ItemModifier.Sort.UserLocation -> addSortView(simpleView)
            is ItemModifier.Sort.Weight -> addSortView(simpleView)
            else -> Unit
        }
    }

    private fun addSortView(simpleView: ModifierViewRepresentation.Simple) {

        // The theme wrapper applies the single-choice checkable style to a view created in code,
        // with no XML attributes.
        val sortTextView = CheckableText(
            ContextThemeWrapper(
                requireContext(),
                pl.norririo.dormeren.commonModel.R.style.DefaultSingleChoiceCheckableText
            ),
            null
        ).apply {
            setText(simpleView.nameResource)
            isChecked = simpleView.isApplied
            // The tag carries the modifier back to gatherModifiers when this option is the checked
            // one.
            tag = simpleView.itemModifier
        }

        viewBinding.placeModifiersSortLayout.addView(sortTextView)
    }
}
