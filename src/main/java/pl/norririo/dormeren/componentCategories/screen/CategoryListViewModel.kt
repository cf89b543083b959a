package pl.norririo.dormeren.componentCategories.screen

import androidx.lifecycle.ViewModel
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewChild
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideCommon.category.repository.CategoryRepository

/** The categories of a type, as a tree of parents and children or as one level of single categories. */
class CategoryListViewModel(private val categoryRepository: CategoryRepository) : ViewModel() {

    suspend fun getCategories(categoryType: CategoryType): List<CategoryHierarchyViewParent> =
        CategoryHierarchyViewParent.from(categoryRepository.getCategories(categoryType), emptyList())

    /** Every child category as a row of its own: a parent that holds just that category. */
    suspend fun getSingleCategoryCategories(categoryType: CategoryType): List<CategoryHierarchyViewParent> =
        categoryRepository.getCategories(categoryType).parents.flatMap { it.children }.map { child ->
            CategoryHierarchyViewParent(
                Category.Parent(child.id, child.name, listOf(child)),
                listOf(CategoryHierarchyViewChild(child, false))
            )
        }
}
