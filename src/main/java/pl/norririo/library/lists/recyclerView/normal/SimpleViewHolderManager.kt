/*
 * Serves lists with a single row kind.
 */
package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * One row kind, built by [viewInflater].
 */
class SimpleViewHolderManager<T>(
    private val viewInflater: (ViewGroup) -> BaseViewHolder<T>
) : ViewHolderManager<T>() {

    /**
     * Every row reports type 0, so createViewHolder ignores viewType and the inflater and always
     * calls viewInflater with the parent.
     */
    override fun getType(item: T, position: Int): Int = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<T> =
        viewInflater(parent)
}
