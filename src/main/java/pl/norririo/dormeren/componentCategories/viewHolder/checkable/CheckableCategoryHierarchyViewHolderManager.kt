/*
 * Builds the expandable tree rows of a category picker with check boxes. The selection is held in
 * the isChecked flags of CategoryHierarchyViewParent and CategoryHierarchyViewChild objects. The
 * check box listeners write into those objects and call onCheckedChanged when a change reaches
 * beyond the touched row, so the owner can redraw. Every bind detaches the old listener before it
 * sets the box, so restoring a recycled row's state does not fire a change.
 */
package pl.norririo.dormeren.componentCategories.viewHolder.checkable

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.dormeren.componentCategories.R
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewChild
import pl.norririo.dormeren.componentCategories.viewEntity.CategoryHierarchyViewParent

/**
 * Category tree rows with check boxes: a parent's box checks or clears all its children, a child's
 * box only itself. The parent row expands and collapses its children.
 */
class CheckableCategoryHierarchyViewHolderManager(
    layoutInflater: LayoutInflater
) : ExpandableViewHolderManager<CategoryHierarchyViewParent, CategoryHierarchyViewChild>(layoutInflater) {

    /** Redraws the rows after a check changed more than the row itself. */
    internal var onCheckedChanged: () -> Unit = {}

    override fun createParentViewHolder(
        viewType: Int,
        parent: ViewGroup?
    ): BaseParentViewHolder<CategoryHierarchyViewParent, CategoryHierarchyViewChild> {
        val view = layoutInflater.inflate(R.layout.row_category_checkable_parent, parent, false)
        return object : BaseParentViewHolder<CategoryHierarchyViewParent, CategoryHierarchyViewChild>(view) {
            // The parent last bound to this holder, so an expansion toggle records its state on
            // the right object. It is null before the first bind, and a toggle then records
            // nothing.
            private var bound: CategoryHierarchyViewParent? = null

            override fun bind(position: Int, parent: CategoryHierarchyViewParent) {
                bound = parent
                itemView.findViewById<TextView>(R.id.category_parent_name).text = parent.category.name
                itemView.findViewById<CheckBox>(R.id.category_parent_checkbox).apply {
                    // Without this, setting isChecked below could run the listener left from this
                    // holder's previous parent and rewrite that parent's children.
                    setOnCheckedChangeListener(null)
                    // A parent shows checked only when it has children and all of them are
                    // checked, so a parent with no children always shows cleared.
                    isChecked = parent.isChecked
                    setOnCheckedChangeListener { _, checked ->
                        parent.children.forEach { it.isChecked = checked }
                        // Every child of this parent may have changed, so the owner is asked to
                        // redraw all rows.
                        onCheckedChanged()
                    }
                }
            }

            override fun onExpansionToggled(expanded: Boolean) {
                // Writes the flag that isInitiallyExpanded returns, so the parent's expansion
                // state outlives a rebuild of the list.
                bound?.isExpanded = !expanded
            }
        }
    }

    override fun createChildViewHolder(
        viewType: Int,
        parent: ViewGroup?
    ): BaseChildViewHolder<CategoryHierarchyViewParent, CategoryHierarchyViewChild> {
        val view = layoutInflater.inflate(R.layout.row_category_checkable_child, parent, false)
        return object : BaseChildViewHolder<CategoryHierarchyViewParent, CategoryHierarchyViewChild>(view) {
            override fun bind(
                parentPosition: Int,
                childPosition: Int,
                parent: CategoryHierarchyViewParent,
                child: CategoryHierarchyViewChild
            ) {
                itemView.findViewById<TextView>(R.id.category_child_name).text = child.category.name
                val checkBox = itemView.findViewById<CheckBox>(R.id.category_child_checkbox)
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = child.isChecked
                checkBox.setOnCheckedChangeListener { _, checked ->
                    val parentWasChecked = parent.isChecked
                    child.isChecked = checked
                    if (parentWasChecked != parent.isChecked) onCheckedChanged()
                }
                // A tap anywhere on the row toggles the box, which runs the listener above.
                itemView.setOnClickListener { checkBox.toggle() }
            }
        }
    }

    /**
     * Child and parent rows return different type constants, so a child holder is never handed a
     * parent row or the reverse.
     */
    override fun getChildType(parentPosition: Int, childPosition: Int, child: CategoryHierarchyViewChild): Int = CHILD

    override fun getParentType(parentPosition: Int, parent: Parent<CategoryHierarchyViewChild>): Int = PARENT

    private companion object {
        const val PARENT = 0
        const val CHILD = 1
    }
}
