/*
 * Turns the stream of category modifiers into the filter header's category display. startListening
 * collects the flow while the owner's lifecycle is at least started. Each emission is reduced to
 * none, one concrete category, or many.
 */
package pl.norririo.dormeren.guideUi.listFilter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.commonUi.ListFilterView
import pl.norririo.dormeren.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideModel.place.list.CategoriesModifiers
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier

/** Shows, in the filter header of a list, which categories the list is filtered by. */
class ListFilterWidget(
    private val view: ListFilterView,
    private val flow: Flow<CategoriesModifiers>
) {

    fun startListening(owner: LifecycleOwner) {
        // Each call launches another collector, so it is called once per owner to avoid binding
        // twice.
        owner.lifecycleScope.launch {
            flow.flowWithLifecycle(owner.lifecycle).collect { view.bind(selectedCategory(it)) }
        }
    }

    private fun selectedCategory(categoriesModifiers: CategoriesModifiers): ListFilterView.SelectedCategory {
        // All child categories of every parent, used to resolve bare ids to categories.
        val children = categoriesModifiers.categoryHierarchy.parents.flatMap { it.children }
        // Ids not found among the children are dropped. distinctBy keeps one entry when a Category
        // and a CategoryIds modifier name the same child.
        val selected: List<Category.Child> = categoriesModifiers.modifiers.flatMap { modifier ->
            when (modifier) {
                is ItemModifier.Category -> modifier.selected
                is ItemModifier.CategoryIds -> children.filter { it.id in modifier.ids }
                else -> emptyList()
            }
        }.distinctBy { it.id }
        // For example, a Category modifier selecting child 5 plus ids [5] leave one entry, shown
        // with its name and marker icon. Children 5 and 7 give Many.
        return when (selected.size) {
            0 -> ListFilterView.SelectedCategory.None
            1 -> selected.single().let { category ->
                ListFilterView.SelectedCategory.Concrete(
                    category.name,
                    Photo.Url(UrlProvider.getCategoryMarkerUrl(category.id, ApplicationSettings.defaultCategoryIconSize))
                )
            }
            else -> ListFilterView.SelectedCategory.Many
        }
    }
}
