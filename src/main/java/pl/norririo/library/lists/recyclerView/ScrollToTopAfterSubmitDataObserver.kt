package pl.norririo.library.lists.recyclerView

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the list back to its first row whenever a submitted list changes its rows, smoothly when
 * [smoothPositionChanged] is set.
 */
class ScrollToTopAfterSubmitDataObserver(
    private val recyclerView: RecyclerView,
    private val smoothPositionChanged: Boolean
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() = scrollToTop()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = scrollToTop()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = scrollToTop()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = scrollToTop()

    private fun scrollToTop() {
        if (smoothPositionChanged) {
            recyclerView.smoothScrollToPosition(0)
        } else {
            recyclerView.scrollToPosition(0)
        }
    }
}
