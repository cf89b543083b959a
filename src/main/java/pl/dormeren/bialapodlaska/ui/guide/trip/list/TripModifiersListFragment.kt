/*
 * Builds the trip filter screen from the view states emitted by `TripModifiersViewModel`: sort
 * options, a category tree, and distance and duration pickers. On confirm, it gathers the chosen
 * modifiers, hands them to `TripListViewModel` and pops back. The overrides from
 * `ModifiersFragment` route loading, snapshots and defaults to the two view models. A view state
 * containing `TripDistance` and `TripDuration` entries must be rendered before `gatherModifiers`
 * runs, because only rendering assigns the lateinit picker widgets.
 */
package pl.dormeren.bialapodlaska.ui.guide.trip.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.updateLayoutParams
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
import pl.norririo.dormeren.guideModel.trip.list.TripListViewModel
import pl.norririo.dormeren.guideModel.trip.modifier.TripModifiersViewModel
import pl.norririo.dormeren.guideUi.trip.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.dormeren.guideUi.trip.tripDurationPicker.TripDurationPickerWidget
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.FragmentTripModifiersBinding
import pl.norririo.componentMainMap.features.filter.shared.ModifiersFragment

class TripModifiersListFragment : ModifiersFragment() {

    /**
     * Inflated lazily with the fragment's layout inflater; its root is the view returned from
     * `onCreateView`.
     */
    private val viewBinding by lazyFragment { FragmentTripModifiersBinding.inflate(layoutInflater) }
    /**
     * Assigned only by `renderTripDistanceView`. Reading it earlier throws
     * `UninitializedPropertyAccessException`, and the duration widget below behaves the same way.
     */
    private lateinit var distancePickerWidget: TripDistancePickerWidget
    private lateinit var durationPickerWidget: TripDurationPickerWidget

    // Both view models are scoped to the trips navigation graph and created through Koin
    private val tripViewModel: TripListViewModel by createViewModelLazy(
        TripListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )
    /**
     * Sharing the graph's store lets the snapshot and view state outlive this fragment's view
     * while the trips graph stays on the back stack.
     */
    private val tripModifiersViewModel: TripModifiersViewModel by createViewModelLazy(
        TripModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by `super` is discarded; this fragment's binding root is used instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        tripModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> = tripModifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        tripModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults are the modifiers currently applied to the trip list, unlike the clear button,
     * which resets to `defaultModifiers`.
     */
    override fun getDefaults(): List<ItemModifier> = tripViewModel.currentModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // With `flowWithLifecycle`, collection runs only while the view lifecycle is at least
        // STARTED and restarts on each return to that state. Each emission re-renders the whole
        // screen.
        viewLifecycleOwner.lifecycleScope.launch {
            tripModifiersViewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }

        // The manager is set here, while the view is still below STARTED, so it is in place before
        // the collector above can render any categories.
        viewBinding.tripCategoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))

        viewBinding.tripModifiersConfirm.onClick {
            // The gathered list becomes the trip list's new modifiers before the screen is popped.
            tripViewModel.load(gatherModifiers())

            findNavController().popBackStack()
        }
        viewBinding.tripModifiersClearButton.onClick {
            tripModifiersViewModel.clearModifiers(tripViewModel.defaultModifiers)
        }
        // The top system inset sizes the status bar background and pushes the clear button down.
        // For example, an inset of 72 px gives the background a height of 72 and top padding of
        // 72, and the button a top margin of 72. The insets are returned unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            viewBinding.tripModifiersClearButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }

            insets
        }
    }

    /**
     * Distance and duration are added only when changed from their defaults. The category modifier
     * is always added, even with nothing selected, and sort is added only if a checked view
     * carries a modifier tag. For example, with only a sort option checked, the result is
     * [Category(empty selection), Sort].
     */
    override fun gatherModifiers(): ArrayList<ItemModifier> {
        return arrayListOf<ItemModifier>().apply {
            val selectedSortMethod =
                (viewBinding.tripModifiersSortLayout.checked?.tag as? ItemModifier)
            val selectedCategoryModifiers = viewBinding.tripCategoriesLayout.gatherSelected()

            if (!distancePickerWidget.isDefault) {
                add(distancePickerWidget.itemModifier)
            }
            if (!durationPickerWidget.isDefault) {
                add(durationPickerWidget.itemModifier)
            }
            add(ItemModifier.Category(selectedCategoryModifiers))
            selectedSortMethod?.apply { add(this) }
        }
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Only the sort views are cleared. The pickers are replaced by reassignment, and the
        // categories are redrawn by `renderCategories`.
        viewBinding.tripModifiersSortLayout.removeAllViews()
        modifierViewState.modifiers.forEach { authModifierViewRepresentation ->
            when (authModifierViewRepresentation) {
                is ModifierViewRepresentation.Simple -> renderSimpleView(authModifierViewRepresentation)
                is ModifierViewRepresentation.Category -> renderCategoryView(
                    authModifierViewRepresentation
                )
                is ModifierViewRepresentation.TripDuration -> renderTripDurationView(authModifierViewRepresentation)
                is ModifierViewRepresentation.TripDistance -> renderTripDistanceView(authModifierViewRepresentation)
            }
        }
        // The confirm button is shown only after a view state has been rendered.
        viewBinding.tripModifiersConfirm.showView()
    }

    private fun renderTripDistanceView(authDistance: ModifierViewRepresentation.TripDistance) {
        distancePickerWidget =
            TripDistancePickerWidget(viewBinding.tripRangePicker, viewBinding.tripRangePickerLabel, authDistance)
    }

    private fun renderTripDurationView(authDuration: ModifierViewRepresentation.TripDuration) {
        durationPickerWidget =
            TripDurationPickerWidget(viewBinding.tripDurationPicker, viewBinding.tripDurationPickerLabel, authDuration)
    }

    private fun renderCategoryView(authCategoryView: ModifierViewRepresentation.Category) {
        viewBinding.tripModifiersCategoriesLabel.showView()
        // The hierarchy is built and rendered in a coroutine of the view lifecycle scope, which is
        // suspended whenever that lifecycle is below CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val categories = CategoryHierarchyViewParent.from(
                authCategoryView.categoryHierarchy,
                authCategoryView.selectedCategories
            )

            viewBinding.tripCategoriesLayout.renderCategories(categories)
        }
    }

    private fun renderSimpleView(authSimpleView: ModifierViewRepresentation.Simple) {
        // Only `Sort` modifiers get a view; any other simple modifier is skipped.
        when (authSimpleView.itemModifier) {
            is ItemModifier.Sort -> renderSortView(authSimpleView)
            else -> return
        }
    }

    private fun renderSortView(sortView: ModifierViewRepresentation.Simple) {
        addSortView(sortView)
    }

    private fun addSortView(simpleView: ModifierViewRepresentation.Simple) {
        // The theme wrapper gives each option the single-choice checkable style.
        val checkableText = CheckableText(
            ContextThemeWrapper(
                requireContext(),
                pl.norririo.dormeren.commonModel.R.style.DefaultSingleChoiceCheckableText
            ),
            null
        )

        checkableText.apply {
            setText(simpleView.nameResource)
            setChecked(simpleView.isApplied)
            // The tag carries the modifier that `gatherModifiers` reads back from the checked
            // view.
            tag = simpleView.itemModifier
        }
        viewBinding.tripModifiersSortLayout.addView(checkableText)
    }
}
