package pl.norririo.dormeren.componentCategories.viewEntity

import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideCommon.category.CategoryHierarchy

/** A parent category row of a category tree with its checkable children. */
class CategoryHierarchyViewParent(
    val category: Category.Parent,
    val children: List<CategoryHierarchyViewChild>,
    var isExpanded: Boolean = false
) : Parent<CategoryHierarchyViewChild> {

    /** A parent counts as checked when all its children are. */
    val isChecked: Boolean
        get() = children.isNotEmpty() && children.all { it.isChecked }

    override fun getChildList(): List<CategoryHierarchyViewChild> = children

    override fun isInitiallyExpanded(): Boolean = isExpanded

    fun gatherSelected(): List<Category.Child> = children.filter { it.isChecked }.map { it.category }

    companion object {
        /** The tree of [categoryHierarchy] with the [selected] categories checked. */
        fun from(categoryHierarchy: CategoryHierarchy, selected: List<Category.Child>): List<CategoryHierarchyViewParent> {
            val selectedIds = selected.map { it.id }.toSet()
            return categoryHierarchy.parents.map { parent ->
                CategoryHierarchyViewParent(
                    parent,
                    parent.children.map { CategoryHierarchyViewChild(it, it.id in selectedIds) }
                )
            }
        }
    }
}

/** A child category row of a category tree. */
class CategoryHierarchyViewChild(val category: Category.Child, var isChecked: Boolean)
