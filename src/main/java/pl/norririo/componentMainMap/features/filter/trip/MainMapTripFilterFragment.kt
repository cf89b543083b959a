/*
 * Shows the map's trip filter (a distance picker, a duration picker and a checkable category tree)
 * and turns their current values into ItemModifier lists. View state from the shared filter view
 * model is rendered into the widgets, and each event from that view model gathers the modifiers
 * and hands them to the map view model to reload segments. The picker widgets exist only after a
 * state carrying their representations has been rendered, so gatherModifiers depends on that
 * having happened. Snapshots and loading go through the filter view model, and defaults come from
 * the map view model.
 */
package pl.norririo.componentMainMap.features.filter.trip

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.features.filter.shared.ModifiersFragment
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.dormeren.bialapodlaska.databinding.FragmentMapTripModifiersBinding
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.dormeren.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.dormeren.guideModel.modifier.ModifierViewState
import pl.norririo.dormeren.guideUi.trip.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.dormeren.guideUi.trip.tripDurationPicker.TripDurationPickerWidget

class MainMapTripFilterFragment : ModifiersFragment() {

    private val viewBinding by lazyFragment { FragmentMapTripModifiersBinding.inflate(layoutInflater) }

    /**
     * Both view models come from Koin's sharedViewModel, so they are scoped to the hosting
     * activity and shared with other fragments of that activity.
     */
    private val filterViewModel: MainMapTripFilterViewModel by sharedViewModel()
    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

    /**
     * These are assigned only in renderTripDuration/DistanceView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var durationPickerWidget: TripDurationPickerWidget
    private lateinit var distancePickerWidget: TripDistancePickerWidget

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass's returned view is discarded; the binding's root is the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
        // restarts collection on each return to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            filterViewModel
                .viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }

        resolveEvents()
        // Collection above starts only once the view is STARTED, after this method returns, so the
        // category layout is initialized before any renderCategories call.
        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
    }

    private fun resolveEvents() {
        // The event's value is ignored; every emission triggers a reload with the modifiers
        // currently shown.
        viewLifecycleOwner.lifecycleScope.launch {
            filterViewModel
                .viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { filterChangesConfirmed() }
        }
    }

    private fun filterChangesConfirmed() {
        // Modifiers are read from the live widgets, not from the view model's state.
        val modifiers = gatherModifiers()

        mapViewModel.reloadSegments(modifiers)
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        filterViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> {
        return filterViewModel.snapshot
    }

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        filterViewModel.snapshot = snapshot
    }

    /**
     * Order is distance, duration, then category. Example: default distance, changed duration and
     * nothing checked gives [duration modifier, CategoryIds([-1])].
     */
    override fun gatherModifiers(): List<ItemModifier> {
        val modifiers = mutableListOf<ItemModifier>()

        val categories = viewBinding.categoriesLayout.gatherSelected()

        if (!distancePickerWidget.isDefault) {
            modifiers.add(distancePickerWidget.itemModifier)
        }
        if (!durationPickerWidget.isDefault) {
            modifiers.add(durationPickerWidget.itemModifier)
        }
        // A category modifier is appended in both branches, so the result is never empty.
        if (categories.isNotEmpty()) {
            modifiers.add(ItemModifier.Category(categories))
        } else {
            // No category selected: filter by an id that matches nothing
            modifiers.add(ItemModifier.CategoryIds(listOf(-1)))
        }

        return modifiers
    }

    override fun getDefaults(): List<ItemModifier> {
        return mapViewModel.currentTripModifiers
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Animates the layout changes made by the renders below within the root view.
        TransitionManager.beginDelayedTransition(viewBinding.root)
        // Each matching representation builds a fresh widget over the same views, and other
        // representation types are ignored.
        modifierViewState.modifiers.forEach { modifier ->
            when (modifier) {
                is ModifierViewRepresentation.Category ->
                    renderCategoryView(modifier)
                is ModifierViewRepresentation.TripDistance ->
                    renderTripDistanceView(modifier)
                is ModifierViewRepresentation.TripDuration ->
                    renderTripDurationView(modifier)
                else -> Unit
            }
        }
    }

    private fun renderTripDistanceView(tripDistance: ModifierViewRepresentation.TripDistance) {
        distancePickerWidget =
            TripDistancePickerWidget(
                viewBinding.mapTripRangePicker,
                viewBinding.mapTripRangePickerLabel,
                tripDistance
            )
    }

    private fun renderTripDurationView(duration: ModifierViewRepresentation.TripDuration) {
        durationPickerWidget =
            TripDurationPickerWidget(
                viewBinding.mapTripDurationPicker,
                viewBinding.mapTripDurationPickerLabel,
                duration
            )
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        // The render runs only once the fragment lifecycle is at least CREATED and suspends until
        // then.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewBinding.categoriesLayout.renderCategories(
                CategoryHierarchyViewParent.from(
                    categoryHierarchy = categoryView.categoryHierarchy,
                    selected = categoryView.selectedCategories
                )
            )
        }
    }
}
