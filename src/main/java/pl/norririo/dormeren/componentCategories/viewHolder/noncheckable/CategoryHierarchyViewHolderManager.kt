/*
 * Builds the expandable tree rows of a category browser without check boxes, over the same
 * CategoryHierarchyViewParent objects as the checkable rows. Parent rows show the category name
 * and keep their expansion state on the bound parent. Child rows show the name, and a tap hands
 * that child's category to onCategoryClicked.
 */
package pl.norririo.dormeren.componentCategories.viewHolder.noncheckable

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.dormeren.componentCategories.R
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewChild
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.dormeren.guideCommon.category.Category

/**
 * Category tree rows without check boxes: a parent row expands and collapses its children, a tap
 * on a child row picks that category.
 */
class CategoryHierarchyViewHolderManager(
    layoutInflater: LayoutInflater
) : ExpandableViewHolderManager<CategoryHierarchyViewParent, CategoryHierarchyViewChild>(layoutInflater) {

    /**
     * Defaults to a function that does nothing, so taps are ignored until the owner assigns a
     * handler.
     */
    internal var onCategoryClicked: (Category) -> Unit = {}

    override fun createParentViewHolder(
        viewType: Int,
        parent: ViewGroup?
    ): BaseParentViewHolder<CategoryHierarchyViewParent, CategoryHierarchyViewChild> {
        val view = layoutInflater.inflate(R.layout.row_category_parent, parent, false)
        return object : BaseParentViewHolder<CategoryHierarchyViewParent, CategoryHierarchyViewChild>(view) {
            // The parent last bound here. It stays null until the first bind, and a toggle before
            // that records nothing.
            private var bound: CategoryHierarchyViewParent? = null

            override fun bind(position: Int, parent: CategoryHierarchyViewParent) {
                bound = parent
                itemView.findViewById<TextView>(R.id.category_parent_name).text = parent.category.name
            }

            override fun onExpansionToggled(expanded: Boolean) {
                // Writes the flag that isInitiallyExpanded returns, so the parent's expansion
                // state survives a rebuild of the list.
                bound?.isExpanded = !expanded
            }
        }
    }

    override fun createChildViewHolder(
        viewType: Int,
        parent: ViewGroup?
    ): BaseChildViewHolder<CategoryHierarchyViewParent, CategoryHierarchyViewChild> {
        val view = layoutInflater.inflate(R.layout.row_category_child, parent, false)
        return object : BaseChildViewHolder<CategoryHierarchyViewParent, CategoryHierarchyViewChild>(view) {
            override fun bind(
                parentPosition: Int,
                childPosition: Int,
                parent: CategoryHierarchyViewParent,
                child: CategoryHierarchyViewChild
            ) {
                itemView.findViewById<TextView>(R.id.category_child_name).text = child.category.name
                // The click listener is set again on every bind, so it captures the child bound
                // now and not one from an earlier use of this recycled holder.
                itemView.setOnClickListener { onCategoryClicked(child.category) }
            }
        }
    }

    /**
     * Parent and child rows report different type constants, so each kind of row gets its own
     * holder kind.
     */
    override fun getChildType(parentPosition: Int, childPosition: Int, child: CategoryHierarchyViewChild): Int = CHILD

    override fun getParentType(parentPosition: Int, parent: Parent<CategoryHierarchyViewChild>): Int = PARENT

    private companion object {
        const val PARENT = 0
        const val CHILD = 1
    }
}
