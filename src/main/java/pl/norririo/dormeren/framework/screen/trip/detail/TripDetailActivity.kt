/*
 * Shows the trip detail screen and wires its planner controls. One TripDetailViewModel, scoped to
 * the activity, is shared with the content fragment, which reads it through the same activity. In
 * onCreate, the sliding panel's state stream shows or hides the planner container.
 * PlannerManager's stream for the item id from the intent extras swaps the planner button's icon
 * and click action. Both subscriptions join onDestroyCompositeDisposable, so they end when the
 * activity is destroyed.
 */
package pl.norririo.dormeren.framework.screen.trip.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.view.ViewStateStrategy
import pl.norririo.framework.dormeren_framework.extensions.itemId
import pl.norririo.framework.dormeren_framework.planner.PlannerManager
import pl.norririo.framework.dormeren_framework.planner.PlannerSnackbar
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.planner.PlannerActivity
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class TripDetailActivity : BaseDormerenActivity() {

    /**
     * ViewModelProviders.of(this) ties the instance to this activity, so
     * TripDetailContentFragment's ViewModelProviders.of(activity!!) call returns this same object
     * and its relays.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this)[TripDetailViewModel::class.java]
    }
    override val titleProvider: RxRelay<String> by lazy { viewModel.titleProvider }

    override val layoutId = R.layout.activity_trip_detail
    override var dataFragment: AbstractPostFragment = TripDetailFragment()
    override val viewStateStrategy: ViewStateStrategy? = null
    override val statusBarColor: Int by lazy { loadColor(R.color.trips_dark_color) }
    override val toolbarColor: Int by lazy { loadColor(R.color.trips_color) }
    /**
     * Reuses the base inflater with its toolbar turned off; because it is lazy, the change is
     * applied once, on first access.
     */
    override val inflater: CoreInflater by lazy {
        super.inflater.apply {
            hasToolbar = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // HIDDEN and COLLAPSED hide planner_layout, and every other panel state shows it; errors
        // are rethrown instead of being ignored.
        viewModel.slidingPanelRelay
            .observable
            .subscribe({ state ->
                when (state) {
                    SlidingUpPanelLayout.PanelState.HIDDEN, SlidingUpPanelLayout.PanelState.COLLAPSED -> findViewById<FrameLayout>(R.id.planner_layout).visibility = View.GONE
                    else -> findViewById<FrameLayout>(R.id.planner_layout).visibility = View.VISIBLE
                }
            }, {
                throw it
            }).addTo(onDestroyCompositeDisposable)

        // Each emission replaces both the icon and the click listener, so a click always runs the
        // action for the latest state: true means the item is already in the planner and the
        // button removes it, while false means the button adds it.
        PlannerManager.observeItem(intent.extras.itemId)
            .subscribeBy(
                onError = { throw it },
                onNext = { isAdded ->
                    if (isAdded) {
                        findViewById<ImageView>(R.id.planner).setImageResource(R.drawable.ic_remove_from_planner)
                        findViewById<ImageView>(R.id.planner).setOnClickListener {
                            PlannerManager.removeFromPlanner(intent.extras.itemId)
                            // The snackbar confirms the removal and uses the trips colour so it
                            // matches this screen.
                            PlannerSnackbar(this)
                                .showRemoved(color = loadColor(R.color.trips_color))
                        }
                    } else {
                        findViewById<ImageView>(R.id.planner).setImageResource(R.drawable.ic_add_to_planner)
                        findViewById<ImageView>(R.id.planner).setOnClickListener {
                            PlannerManager.addToPlanner(intent.extras.itemId)
                            PlannerSnackbar(this)
                                .showAdded(color = loadColor(R.color.trips_color)) {
                                    // The snackbar's callback after an add opens the planner
                                    // screen.
                                    startWithDefaultAnimation(Intent(this, PlannerActivity::class.java))
                                }
                        }
                    }
                }
            ).addTo(onDestroyCompositeDisposable)

    }

}
