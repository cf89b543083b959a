/*
 * Shows a two-level category tree through an expandable adapter built from the current parents and
 * a view-holder manager. One of the two initialize overloads must set the manager. Until then,
 * renderCategories, expandAll and collapseAll only store state, and the tree appears when a
 * manager arrives. Each change to the tree or to its expansion replaces the whole adapter, while
 * check changes only tell the current adapter to redraw.
 */
package pl.norririo.dormeren.componentCategories

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewChild
import pl.norririo.dormeren.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.dormeren.componentCategories.viewHolder.noncheckable.CategoryHierarchyViewHolderManager
import pl.norririo.dormeren.guideCommon.category.Category

/** A category tree whose parents expand to their children, with check boxes to pick categories. */
class CategoryHierarchyList(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Null until initialize; showCategories does nothing while it stays null.
     */
    private var manager: ExpandableViewHolderManager<CategoryHierarchyViewParent, CategoryHierarchyViewChild>? = null
    /**
     * The non-checkable manager calls through this field, so a listener set after initialize still
     * takes effect.
     */
    private var onCategoryClicked: (Category) -> Unit = {}
    private var categories: List<CategoryHierarchyViewParent> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
    }

    fun initialize(checkableCategoryHierarchyViewHolderManager: CheckableCategoryHierarchyViewHolderManager) {
        manager = checkableCategoryHierarchyViewHolderManager.also {
            // The redraw is posted, so it runs after the current callback instead of while the
            // list may be binding or laying out rows.
            it.onCheckedChanged = { post { adapter?.notifyDataSetChanged() } }
        }
        showCategories()
    }

    fun initialize(categoryHierarchyViewHolderManager: CategoryHierarchyViewHolderManager) {
        manager = categoryHierarchyViewHolderManager.also { it.onCategoryClicked = { category -> onCategoryClicked(category) } }
        showCategories()
    }

    /** Told which category was tapped in a list without check boxes. */
    fun addOnClickListener(listener: (Category) -> Unit) {
        onCategoryClicked = listener
    }

    fun renderCategories(categories: List<CategoryHierarchyViewParent>) {
        this.categories = categories
        showCategories()
    }

    fun expandAll() {
        // Expansion is stored on the parents themselves, so it survives the adapter being rebuilt.
        categories.forEach { it.isExpanded = true }
        showCategories()
    }

    fun collapseAll() {
        categories.forEach { it.isExpanded = false }
        showCategories()
    }

    fun clearCheckboxs() = checkAll(false)

    fun pickCheckboxs() = checkAll(true)

    /**
     * Looks at the children, while isAllChecked asks each parent for its own isChecked.
     */
    fun isAnyChecked(): Boolean = categories.any { parent -> parent.children.any { it.isChecked } }

    fun isAllChecked(): Boolean = categories.all { it.isChecked }

    private fun checkAll(checked: Boolean) {
        // Only the children are set. With no adapter yet, the new state is still kept and appears
        // once the adapter is built.
        categories.forEach { parent -> parent.children.forEach { it.isChecked = checked } }
        adapter?.notifyDataSetChanged()
    }

    /** The checked categories; none means no category filter. */
    fun gatherSelected(): List<Category.Child> = categories.flatMap { it.gatherSelected() }

    private fun showCategories() {
        // Without a manager there is nothing to build rows with, so the list stays empty until
        // initialize is called.
        val manager = manager ?: return
        adapter = BaseExpandableRecyclerAdapter(categories, manager)
    }
}
