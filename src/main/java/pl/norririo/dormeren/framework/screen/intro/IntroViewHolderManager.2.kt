package pl.norririo.dormeren.framework.screen.intro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * attachToRoot is false, so the parent only supplies layout params; whoever receives the view must
 * add it to the parent.
 */
inline fun LayoutInflater.createViewHolderView(@LayoutRes layoutId: Int, parent: ViewGroup?): View {
    return inflate(
        layoutId,
        parent,
        false
    )
}
