/*
 * A RecyclerView that, once initialize runs, sets its layout manager and optional snap helper and
 * installs a DifferentialListAdapter built from the given holder manager and diff callback;
 * submitList then forwards to that adapter. The click listener is kept in a field as well as on
 * the adapter, so it may be set before or after initialize. Before initialize, submitList does
 * nothing.
 */
package pl.norririo.library.lists.recyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter

/**
 * A RecyclerView of identifiable rows: rows are matched by id when a new list is submitted, so only
 * the changed ones are redrawn.
 */
open class BaseRecyclerView<T : IdentifiableEntity>(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var listAdapter: DifferentialListAdapter<T>? = null
    private var onRowClicked: ((T) -> Unit)? = null

    fun initialize(
        viewHolderManager: ViewHolderManager<T>,
        layoutManager: LayoutManager,
        snapHelper: SnapHelper? = null,
        diffUtil: DiffUtil.ItemCallback<T> = IdentifiableItemCallback()
    ) {
        this.layoutManager = layoutManager
        snapHelper?.attachToRecyclerView(this)
        // Copies a listener given earlier, since no adapter existed to receive it then.
        listAdapter = DifferentialListAdapter(viewHolderManager, diffUtil).also {
            it.onRowClicked = onRowClicked
            adapter = it
        }
    }

    fun onRowClickedListener(listener: (T) -> Unit) {
        onRowClicked = listener
        listAdapter?.onRowClicked = listener
    }

    fun submitList(items: MutableList<T>) {
        listAdapter?.submitList(items)
    }

    private class IdentifiableItemCallback<T : IdentifiableEntity> : DiffUtil.ItemCallback<T>() {
        /**
         * Rows match by id, so an edited row with an unchanged id is rebound in place rather than
         * removed and inserted.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.equalsById(newItem)

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
