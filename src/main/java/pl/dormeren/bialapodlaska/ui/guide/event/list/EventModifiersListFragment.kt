/*
 * Presents the event filter and sort screen and sends the chosen modifiers back to the event list.
 * View states collected from the modifiers view model are rendered as sort entries and a checkable
 * category tree. On confirm, the calendar, category and sort modifiers are gathered into a list,
 * loaded into the list view model, and the screen is popped. All three view models come from the
 * store of the feature_events graph's back stack entry, so other fragments in that graph that
 * request these classes share the same instances. Snapshot, defaults and loading requests from the
 * base class are delegated to these view models.
 */
package pl.dormeren.bialapodlaska.ui.guide.event.list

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
import pl.norririo.dormeren.componentEvent.calendar.EventCalendarPort
import pl.norririo.dormeren.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.dormeren.componentEvent.list.EventListViewModel
import pl.norririo.dormeren.componentEvent.modifier.EventModifiersViewModel
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.dormeren.guideModel.modifier.ModifierViewState
import pl.dormeren.bialapodlaska.databinding.FragmentEventModifiersBinding
import pl.norririo.componentMainMap.features.filter.shared.ModifiersFragment

class EventModifiersListFragment : ModifiersFragment(), EventCalendarPort {

    /**
     * Inflated on first access; onCreateView returns its root, so the base class's own returned
     * view is never shown.
     */
    private val viewBinding by lazyFragment { FragmentEventModifiersBinding.inflate(layoutInflater) }

    // View models are scoped to the events navigation graph
    override val calendarViewModel: EventCalendarViewModel by createViewModelLazy(
        EventCalendarViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(pl.dormeren.bialapodlaska.R.id.feature_events).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) },
    )

    /**
     * Resolving the store through the navigation controller only works once the fragment is
     * attached inside the feature_events graph.
     */
    private val eventModifiersViewModel: EventModifiersViewModel by createViewModelLazy(
        EventModifiersViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(pl.dormeren.bialapodlaska.R.id.feature_events).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) },
    )
    private val eventListViewModel: EventListViewModel by createViewModelLazy(
        EventListViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(pl.dormeren.bialapodlaska.R.id.feature_events).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        eventModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> = eventModifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        eventModifiersViewModel.snapshot = snapshot
    }

    override fun getDefaults(): List<ItemModifier> = eventListViewModel.currentModifiers

    /**
     * The view lifecycle owner is captured once so collection is bound to this view's lifecycle,
     * not to the fragment's.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val owner = viewLifecycleOwner
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED. That state
        // comes after this method returns, so categoriesLayout is initialized below before the
        // first renderCategories call.
        owner.lifecycleScope.launch {
            eventModifiersViewModel.viewState
                .flowWithLifecycle(owner.lifecycle)
                .collect { renderViewState(it) }
        }

        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))

        viewBinding.modifiersConfirm.onClick {
            val modifiers = gatherModifiers()
            // The list is reloaded before popping, so it already holds the new modifiers when it
            // comes back on screen.
            eventListViewModel.load(modifiers)
            findNavController().popBackStack()
        }

        viewBinding.eventModifiersClearButton.onClick {
            // Clearing only updates the view models; nothing is applied to the list until confirm
            // is pressed.
            calendarViewModel.clearCalendar()
            // Clearing resets to the list's default modifiers, not to its current ones, which
            // getDefaults returns.
            eventModifiersViewModel.clearModifiers(eventListViewModel.defaultModifiers)
        }

        // The returned insets are not consumed, so child views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            with(viewBinding.statusBarBackground) {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            with(viewBinding.eventModifiersClearButton) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = insets.systemWindowInsetTop
                layoutParams = params
            }
            insets
        }
    }

    /**
     * The result order is the calendar modifier (if any), then the category modifier, then the
     * sort (if any). The category modifier is added even when no category is selected. For
     * example, no calendar modifier, categories a and b selected, and the Name entry checked gives
     * [Category([a, b]), Name].
     */
    override fun gatherModifiers(): List<ItemModifier> = ArrayList<ItemModifier>().apply {

        // The tag is set in addSortView. If nothing is checked or the tag is not an ItemModifier,
        // sort is null and no sort is added.
        val sort = viewBinding.eventModifiersSortLayout.checked?.tag as? ItemModifier

        val selectedCategories = viewBinding.categoriesLayout.gatherSelected()
        val calendarModifier = calendarViewModel.modifier

        calendarModifier?.let(::add)

        add(ItemModifier.Category(selectedCategories))

        sort?.let(::add)
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Each emitted state rebuilds the sort entries from scratch; without this, repeated
        // emissions would append duplicates.
        viewBinding.eventModifiersSortLayout.removeAllViews()
        modifierViewState.modifiers.forEach { modifierView ->
            when (modifierView) {
                is ModifierViewRepresentation.Simple -> {
                    renderSimpleView(modifierView)
                }
                is ModifierViewRepresentation.Category -> {
                    renderCategoryView(modifierView)
                }
                else -> Unit
            }
        }
        // The confirm button appears only after the first state has been rendered.
        viewBinding.modifiersConfirm.showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout.renderCategories(
            CategoryHierarchyViewParent.from(
                categoryView.categoryHierarchy,
                categoryView.selectedCategories
            )
        )
        // The tree starts fully expanded, so every category, including previously selected ones,
        // is visible.
        viewBinding.categoriesLayout.expandAll()
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        when (val modifier = simpleView.itemModifier) {
            is ItemModifier.Sort -> renderSortView(simpleView, modifier)
            else -> Unit
        }
    }

    private fun renderSortView(
        sortView: ModifierViewRepresentation.Simple,
        itemModifier: ItemModifier.Sort) {
        // Only these five sort kinds get an entry; any other Sort subtype is dropped from the
        // screen and can never be gathered.
        when (itemModifier) {
            is ItemModifier.Sort.EventsByMinDays -> addSortView(sortView)
            is ItemModifier.Sort.Name -> addSortView(sortView)
            is ItemModifier.Sort.StartDate -> addSortView(sortView)
            is ItemModifier.Sort.UserLocation -> addSortView(sortView)
            is ItemModifier.Sort.Weight -> addSortView(sortView)
            else -> Unit
        }
    }

    private fun addSortView(sortView: ModifierViewRepresentation.Simple) {
        // The theme wrapper applies the checkable style to a view built in code, since there is no
        // XML attribute set (null) to carry it.
        CheckableText(
            ContextThemeWrapper(
                requireContext(),
                pl.norririo.dormeren.commonModel.R.style.DefaultSingleChoiceCheckableText
            ),
            null
        ).apply {
            setText(sortView.nameResource)
            // isApplied from the view state decides which entry starts checked, so a reopened
            // screen shows the current sort.
            isChecked = sortView.isApplied
            // The modifier rides on the view's tag so gatherModifiers can read it back from the
            // checked entry.
            tag = sortView.itemModifier
            viewBinding.eventModifiersSortLayout.addView(this)
        }
    }
}
