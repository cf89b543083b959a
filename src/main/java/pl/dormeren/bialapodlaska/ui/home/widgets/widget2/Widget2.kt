/*
 * Shows a horizontal, snapping list of recommended trips and binds it to a Widget2Model and a
 * RecommendedTripListPort. The init block connects the views: favourite toggles go to the model,
 * while row taps and the see-more button go to the port. The list stays empty until startListening
 * is called. Each list emitted by the model then replaces the list's contents and decides whether
 * the whole widget is visible.
 */
package pl.dormeren.bialapodlaska.ui.home.widgets.widget2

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
import pl.norririo.dormeren.guideModel.trip.recommended.RecommendedTripListPort
import pl.norririo.dormeren.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.dormeren.bialapodlaska.databinding.RecommendedTripsBinding
import pl.dormeren.bialapodlaska.ui.guide.trip.list.TripListDiffCallback

class Widget2(
    val viewBinding: RecommendedTripsBinding,
    private val widget2Model: Widget2Model,
    private val recommendedPlacePort: RecommendedTripListPort
) {

    init {
        // The callback's argument is destructured into the trip's ItemId and the checkbox's new
        // state. A checked box adds the trip to favourites and an unchecked one removes it.
        val thumbnailTripViewHolderManager = ThumbnailTripViewHolderManager { (itemId, favouritesCheckbox) ->
            if (favouritesCheckbox) widget2Model.addItemToFavourites(itemId)
            else widget2Model.removeItemFromFavourites(itemId)
        }
        // GravitySnapHelper(Gravity.START) snaps the leading edge of the nearest card to the start
        // of the list after a scroll. The diff callback lets submitList update only the rows that
        // changed.
        viewBinding.recommendedTripsList.initialize(
            viewHolderManager = thumbnailTripViewHolderManager,
            layoutManager = LinearLayoutManager(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false),
            snapHelper = GravitySnapHelper(Gravity.START),
            diffUtil = TripListDiffCallback()
        )
        // The clicked row's trip id selects which detail screen the port opens.
        viewBinding.recommendedTripsList.onRowClickedListener {
            recommendedPlacePort.navigateToTripDetail(it.id)
        }

        viewBinding.recommendedListSeeMoreButton.onClick {
            recommendedPlacePort.openTrips()
        }
    }

    /**
     * Collection runs only while the owner is at least STARTED and resumes when it returns to that
     * state. It is cancelled with the owner's lifecycleScope. Each call launches its own
     * collector.
     */
    fun startListening(lifecycleOwner: LifecycleOwner) {

        with(lifecycleOwner) {
            lifecycleScope.launch {
                widget2Model.viewState
                    .flowWithLifecycle(lifecycle)
                    .collect { trips ->
                        viewBinding.recommendedTripsList.submitList(trips.toMutableList())
                        // The whole widget is hidden when there are no recommended trips
                        if (trips.isNotEmpty()) {
                            viewBinding.root.showView()
                        } else {
                            viewBinding.root.hideView()
                        }
                    }
            }


        }

    }

}
