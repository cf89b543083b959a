/*
 * Shows a horizontally scrolling, snapping row of recommended events and hides the whole section
 * when there are none. The constructor wires the list, the favourite toggles, row clicks and the
 * see-more button once. After that, startListening collects the model's event list for as long as
 * the lifecycle is active and pushes each emitted list into the row.
 */
package pl.dormeren.bialapodlaska.ui.home.widgets.widget4

import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlinx.coroutines.launch
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.componentEvent.recommended.RecommendedEventsPort
import pl.norririo.dormeren.componentEvent.recommended.ThumbnailEventViewHolderManager
import pl.dormeren.bialapodlaska.databinding.RecommendedEventsBinding
import pl.dormeren.bialapodlaska.ui.guide.event.list.EventListDiffCallback

class Widget4(
    val viewBinding: RecommendedEventsBinding,
    private val widget4Model: Widget4Model,
    private val recommendedEventsPort: RecommendedEventsPort,
) {

    init {
        // The callback gets a pair: its first value is the item id, and its second value picks
        // whether that item is added to favourites (true) or removed (false).
        val thumbnailEventViewHolderManager = ThumbnailEventViewHolderManager {
            if (it.second) {
                widget4Model.addItemToFavourites(it.first)
            } else {
                widget4Model.removeItemFromFavourites(it.first)
            }
        }
        // The diff callback lets submitList update only the rows that changed. The start-gravity
        // snap helper lines each card up with the leading edge of the list.
        viewBinding.recommendedEventsList.initialize(
            viewHolderManager = thumbnailEventViewHolderManager,
            layoutManager = LinearLayoutManager(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false),
            snapHelper = GravitySnapHelper(Gravity.START),
            diffUtil = EventListDiffCallback(),
        )
        viewBinding.recommendedEventsList.onRowClickedListener {
            recommendedEventsPort.startEventDetail(it.id)
        }
        viewBinding.recommendedEventListSeeMoreButton.onClick {
            recommendedEventsPort.openEvents()
        }
    }

    /**
     * Each call launches a new collector. The flowWithLifecycle wrapper stops collection when the
     * lifecycle drops below STARTED and restarts it when the lifecycle returns to STARTED.
     */
    fun startListening(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            widget4Model.viewState.flowWithLifecycle(lifecycleOwner.lifecycle).collect {
                viewBinding

                // The list is copied before it is submitted, so the adapter always diffs against a
                // new list instance.
                viewBinding.recommendedEventsList.submitList(it.toMutableList())

                // When the list is empty, the whole root is hidden, so the see-more button
                // disappears together with the empty row.
                if (
                    it.isEmpty()
                ) {
                    viewBinding.root.hideView()
                } else {
                    viewBinding.root.showView()
                }
            }

        }
    }
}
