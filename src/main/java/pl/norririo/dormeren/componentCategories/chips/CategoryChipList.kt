/*
 * A RecyclerView that shows child categories through a DifferentialListAdapter built from a row
 * manager the caller supplies. initialize must run first: until then there is no adapter and
 * submitList drops its list.
 */
package pl.norririo.dormeren.componentCategories.chips

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.dormeren.guideCommon.category.Category

/** The categories of an item as a row of chips. */
class CategoryChipList(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var listAdapter: DifferentialListAdapter<Category.Child>? = null

    fun initialize(manager: ViewHolderManager<Category.Child>, layoutManager: LayoutManager) {
        this.layoutManager = layoutManager
        // The adapter is kept for submitList and also set as this view's adapter.
        listAdapter = DifferentialListAdapter(manager).also { adapter = it }
    }

    fun submitList(categories: MutableList<Category.Child>) {
        listAdapter?.submitList(categories)
    }
}
