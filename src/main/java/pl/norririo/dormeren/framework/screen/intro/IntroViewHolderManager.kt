/*
 * Supplies list rows for IntroModel items. Every item gets the same view type, 0, and each view
 * holder is an IntroViewHolder wrapping a newly inflated row_intro. The inflate helper below is
 * what createViewHolder uses.
 */
package pl.norririo.dormeren.framework.screen.intro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.framework.R

class IntroViewHolderManager(val layoutInflater: LayoutInflater) : ViewHolderManager<IntroModel>() {
    override fun createViewHolder(viewType: Int, parent: ViewGroup?): BaseViewHolder<IntroModel> = IntroViewHolder(layoutInflater.createViewHolderView(R.layout.row_intro, parent))

    override fun getType(item: IntroModel, position: Int): Int = 0
}

/**
 * Passing parent with attachToRoot false lets the layout's params be resolved against the parent
 * while returning the row itself, unattached, for the list to add.
 */
inline fun LayoutInflater.createViewHolderView(@LayoutRes layoutId: Int, parent: ViewGroup?): View {
    return inflate(
        layoutId,
        parent,
        false
    )
}
