/*
 * Shows a place filter panel: a checkable category hierarchy with select-all and deselect-all
 * buttons, whose choices are sent back to the map. The filter view model emits view states, which
 * are drawn into the category layout, and view events, each of which gathers the selected
 * categories and reloads points on the map view model. The ModifiersFragment hooks store snapshots
 * in the filter view model and take defaults from the map's current place modifiers. Both view
 * models come from sharedViewModel, so they are scoped to the host activity.
 */
package pl.norririo.componentMainMap.features.filter.place

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.databinding.FragmentMainMapPlaceFilterBinding
import pl.norririo.componentMainMap.features.filter.shared.ModifiersFragment
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.dormeren.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.dormeren.guideModel.modifier.ModifierViewState

class MainMapPlaceFilterFragment : ModifiersFragment() {

    /**
     * Inflated from the fragment's own layoutInflater with no parent, so the inflater and
     * container passed to onCreateView are not used for it.
     */
    private val viewBinding: FragmentMainMapPlaceFilterBinding by lazyFragment {
        FragmentMainMapPlaceFilterBinding.inflate(layoutInflater)
    }

    private val filterViewModel: MainMapPlaceFilterViewModel by sharedViewModel()
    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is discarded and this binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    /**
     * Collection waits until the view lifecycle reaches STARTED, which comes after this call, so
     * the layout below is initialized before the first state is rendered.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                filterViewModel.viewState
                    .flowWithLifecycle(lifecycle)
                    .collect(::renderViewState)
            }
        }

        resolveEvents()

        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        // These clicks only swap the two buttons, without checking the layout the way
        // renderSelectButtons does.
        viewBinding.deselectAll.onClick {
            viewBinding.categoriesLayout.clearCheckboxs()
            viewBinding.deselectAll.hideView()
            viewBinding.selectAll.showView()
        }

        viewBinding.selectAll.onClick {
            viewBinding.categoriesLayout.pickCheckboxs()
            viewBinding.selectAll.hideView()
            viewBinding.deselectAll.showView()
        }
    }

    /**
     * The two buttons are set independently. With some but not all categories checked, both show.
     * With none checked, only selectAll shows. With all checked, only deselectAll shows.
     */
    private fun renderSelectButtons() {
        val anySelected = viewBinding.categoriesLayout.isAnyChecked()
        val allSelected = viewBinding.categoriesLayout.isAllChecked()
        when(anySelected) {
            true -> viewBinding.deselectAll.showView()
            false -> viewBinding.deselectAll.hideView()
        }
        when(allSelected) {
            true -> viewBinding.selectAll.hideView()
            false -> viewBinding.selectAll.showView()
        }
    }

    private fun resolveEvents() {
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // The event's payload is ignored, so every event triggers a reload.
                filterViewModel.viewEvent
                    .flowWithLifecycle(lifecycle)
                    .collect { filterChangesConfirmed() }
            }
        }
    }

    internal fun filterChangesConfirmed() {
        val modifiers = gatherModifiers()
        mapViewModel.reloadPois(modifiers, false)
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        filterViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> = filterViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        filterViewModel.snapshot = snapshot
    }

    /**
     * The result always holds exactly one Category modifier, even when no category is selected.
     */
    override fun gatherModifiers(): List<ItemModifier> {
        return buildList {
            add(ItemModifier.Category(viewBinding.categoriesLayout.gatherSelected()))
        }
    }

    override fun getDefaults(): List<ItemModifier> = mapViewModel.currentPlaceModifiers

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Animates the layout changes made during this render pass.
        TransitionManager.beginDelayedTransition(viewBinding.root)
        // Only Category representations are drawn. Other representations are skipped.
        modifierViewState.modifiers.forEach { modifierViewRepresentation ->
            when (modifierViewRepresentation) {
                is ModifierViewRepresentation.Category -> renderCategoryView(modifierViewRepresentation)
                else -> Unit
            }
        }
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout.renderCategories(
            CategoryHierarchyViewParent.from(
                categoryHierarchy = categoryView.categoryHierarchy,
                selected = categoryView.selectedCategories
            )
        )
        // The hierarchy collapses on every new state. The button visibility is then recomputed
        // from the checks just rendered.
        viewBinding.categoriesLayout.collapseAll()
        renderSelectButtons()
    }
}
