/*
 * Shows a horizontal row of recommended places that snaps each item to the start edge, and sends
 * user actions back out. The init block wires three actions: the favourite toggle goes to the
 * model, while row taps and the see-more button go to the port. Nothing is displayed until
 * startListening is called with a lifecycle owner. From then on, each list in the model's
 * viewState is submitted to the RecyclerView, and the whole root view is shown or hidden depending
 * on whether that list has any places.
 */
package pl.dormeren.bialapodlaska.ui.home.widgets.widget1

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
import pl.norririo.dormeren.guideModel.place.recommended.RecommendedPlaceListPort
import pl.norririo.dormeren.guideUi.place.recommended.ThumbnailPlaceViewHolderManager
import pl.dormeren.bialapodlaska.databinding.RecommendedPlacesBinding
import pl.dormeren.bialapodlaska.ui.guide.place.list.PlaceListDiffCallback

class Widget1(
    val viewBinding: RecommendedPlacesBinding,
    private val widget1Model: Widget1Model,
    private val recommendedPlacePort: RecommendedPlaceListPort
) {

    init {

        // The callback receives a pair of an id and a planner flag. True adds the id to favourites
        // and false removes it, both through the model, whose favourites observer reloads the list
        // when the repository emits.
        val thumbnailPlaceViewHolderManager = ThumbnailPlaceViewHolderManager {
            val place = it.first
            val isInPlanner = it.second
            if (isInPlanner) {
                widget1Model.addItemToFavourites(place)
            } else {
                widget1Model.removeItemFromFavourites(place)
            }

        }


        viewBinding.recommendedPlacesList.run {
            initialize(
                viewHolderManager = thumbnailPlaceViewHolderManager,
                layoutManager = LinearLayoutManager(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false),
                snapHelper = GravitySnapHelper(Gravity.START),
                diffUtil = PlaceListDiffCallback()
            )
            // Tapping a row opens the place detail by the clicked item's id, which is separate
            // from the favourite toggle handled above.
            onRowClickedListener {
                recommendedPlacePort.navigateToPlaceDetail(it.id)
            }
        }
        viewBinding.recommendedListSeeMoreButton.onClick {
            recommendedPlacePort.openPlaces()
        }

    }

    fun startListening(lifecycleOwner: LifecycleOwner) {
        // flowWithLifecycle collects only while the owner is at least STARTED. When the owner is
        // started again, the StateFlow replays its current value, so the list is resubmitted each
        // time the screen returns to the foreground.
        lifecycleOwner.lifecycleScope.launch {
            widget1Model.viewState
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect { placeList ->
                    with(viewBinding) {
                        recommendedPlacesList.submitList(placeList.toMutableList())
                        // The state starts as an empty list, so the widget stays hidden until a
                        // load returns at least one place.
                        if (placeList.isNotEmpty()) {
                            root.showView()
                        } else {
                            root.hideView()
                        }

                    }
                }
        }
    }


}
