/*
 * Supplies the row views for category chips. Every child category uses one row layout, whose chip
 * text view shows the category's name.
 */
package pl.norririo.dormeren.componentCategories.chips

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.componentCategories.R
import pl.norririo.dormeren.guideCommon.category.Category

/** The category chips of a detail screen (`row_item_category`). */
class CategoryChipViewHolderManager : ViewHolderManager<Category.Child>() {

    /**
     * There is only one row layout, so every position reports view type 0.
     */
    override fun getType(item: Category.Child, position: Int): Int = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<Category.Child> =
        object : BaseViewHolder<Category.Child>(inflater.inflate(R.layout.row_item_category, parent, false)) {
            override fun bind(position: Int, entity: Category.Child) {
                // The text view is looked up on every bind, since the holder keeps no reference to
                // it.
                itemView.findViewById<TextView>(R.id.category_chip).text = entity.name
            }
        }
}
