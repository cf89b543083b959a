/*
 * Shows a place's detail screen from the item that the shared view model emits. The binder and the
 * info-pager entries (map, phone, email, website) are built from that item. `onItemLoaded` then
 * fills in the extra widgets: the first sound clip in a player, a share button, a related-trips
 * list and a planner toggle. Its Rx subscriptions go into the inherited `compositeDisposable`.
 * Many steps read `view!!`, so they must run only while the fragment's view exists.
 */
package pl.norririo.dormeren.framework.screen.place.detail

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.floatingactionbutton.FloatingActionButton
import github.com.coneey.rxaudiomanager.MediaManagerFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import pl.norririo.framework.core.extensions.putIndex
import pl.norririo.framework.core.extensions.putTask
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_dormeren_framework.entities.Multimedia
import pl.norririo.framework.core_dormeren_framework.tasks.GlobalMapTasks
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemDetailViewModel
import pl.norririo.framework.dormeren_framework.binder.BaseItemBinder
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.gallery.DormerenGalleryActivity
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.itemDetail.AbstractItemDetailFragment
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.map.MapUpdateStrategy
import pl.norririo.framework.dormeren_framework.entities.Item
import pl.norririo.framework.dormeren_framework.extensions.putIds
import pl.norririo.framework.dormeren_framework.extensions.putMapUpdateStrategy
import pl.norririo.framework.dormeren_framework.extensions.putRawSql
import pl.norririo.framework.dormeren_framework.extensions.shareItem
import pl.norririo.framework.dormeren_framework.planner.PlannerManager
import pl.norririo.framework.dormeren_framework.planner.PlannerSnackbar
import pl.norririo.framework.dormeren_framework.dormerenConnections.CategoryTypeConnectionProvider
import pl.norririo.framework.dormeren_framework.dormerenConnections.ConnectedItem
import pl.norririo.library.audio_manager_library.player.AudioPlayer
import pl.norririo.library.info_pager_library.HorizontalInfoPager
import pl.norririo.library.info_pager_library.InfoItem
import pl.norririo.library.state.ResponseModel
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.map.GlobalMapActivity
import pl.norririo.dormeren.framework.screen.place.viewModel.ItemDetailViewModel
import pl.norririo.dormeren.framework.screen.planner.PlannerActivity
import pl.norririo.dormeren.framework.screen.trip.list.TripListFragment

open class ItemDetailFragment : AbstractItemDetailFragment() {

    /**
     * Scoped to the hosting activity, so other fragments of that activity get the same instance.
     * The first access throws if the fragment is not attached.
     */
    open val itemViewModel by lazy {
        ViewModelProviders.of(activity!!).get(ItemDetailViewModel::class.java)
    }

    /**
     * Exposes the same instance under the base type, so the base class and this class work on one
     * view model.
     */
    override val viewModel: AbstractItemDetailViewModel<Item> by lazy {
        itemViewModel
    }

    override val itemEmitter: Observable<out ResponseModel<Item>> by lazy {
        viewModel.getItemEmitter()
    }


    override val layoutId = R.layout.fragment_place_detail

    /**
     * Overridable layout resource IDs passed as `selectedLayoutResId` for each info entry;
     * subclasses can restyle the entries by overriding them.
     */
    protected open val selectedMapInfo: Int = R.drawable.ic_info_location

    protected open val selectedPhoneInfo: Int = R.drawable.ic_info_phone

    protected open val selectedEmailInfo: Int = R.drawable.ic_info_email

    protected open val selectedWebsiteInfo: Int = R.drawable.ic_info_www

    /**
     * Only photo IDs are passed to the gallery; the start index is forwarded unchanged.
     */
    override val pagerClick: (multimedia: List<Multimedia>, startIndex: Int) -> Unit =
        { multimediaList, i ->
            val bundle = Bundle()
            bundle.putIds(multimediaList.filter { it.isPhoto() }.map { it.id })
            bundle.putIndex(i)
            context.startWithBundle(bundle, DormerenGalleryActivity::class.java)
        }

    /**
     * Returns its argument unchanged; for anything that is not an `Item`, it does nothing else.
     */
    override val mapInfoItemClick: (item: Any?) -> Any? =
        { item ->
            if (item is Item) {
                val myBundle = Bundle()
                // The map screen is told to load POIs from the raw SQL below and to update its POI
                // layer, so it shows just this item.
                myBundle.putTask(GlobalMapTasks.LOAD_POIS_FROM_RAW_SQL)
                myBundle.putRawSql(ItemSqlBuilder().withSimple().filterById { item.id }.buildSql())
                myBundle.putMapUpdateStrategy(MapUpdateStrategy.POIS)

                val intent = Intent(context, GlobalMapActivity::class.java)
                intent.putExtras(myBundle)
                context.startWithDefaultAnimation(intent)
            }
            item
        }

    /**
     * Lazy and reads `view!!`, so the first access must happen after the view is created; the
     * binder then keeps that view for the fragment's lifetime.
     */
    override val baseItemBinder: BaseItemBinder<Item> by lazy {
        DetailBaseItemBinder(this, view!!)
    }

    override val mapInfoItemCreator: (Item) -> InfoItem =
        {
            val isSelected = it.address.isNotEmpty() || (it.latitude != 0.toDouble() && it.longitude != 0.toDouble())
            val itemValue = if (it.address.isNotEmpty()) it.address else getString(pl.norririo.framework.dormeren_framework.R.string.location_on_map)

            InfoItem(
                R.drawable.ic_info_location_unselected,
                context.getString(R.string.map),
                itemValue,
                isSelected,
                mapInfoItemClick,
                selectedLayoutResId = selectedMapInfo
            )
        }

    /**
     * Selected only when the email is non-empty; the same rule applies to the website and phone
     * entries.
     */
    override val emailInfoItemCreator: (Item) -> InfoItem =
        {
            InfoItem(
                R.drawable.ic_info_email_unselected,
                context.getString(R.string.write),
                it.email,
                it.email.isNotEmpty(),
                emailInfoItemClick,
                selectedLayoutResId = selectedEmailInfo
            )
        }

    override val websiteInfoItemCreator: (Item) -> InfoItem =
        {
            InfoItem(
                R.drawable.ic_info_www_unselected,
                context.getString(R.string.visit),
                it.www,
                it.www.isNotEmpty(),
                websiteInfoItemClick,
                selectedLayoutResId = selectedWebsiteInfo
            )
        }

    override val phoneInfoItemCreator: (Item) -> InfoItem =
        {
            InfoItem(
                R.drawable.ic_info_phone_unselected,
                context.getString(R.string.call),
                preparePhoneNumber(it.phone),
                it.phone.isNotEmpty(),
                phoneInfoItemClick,
                selectedLayoutResId = selectedPhoneInfo
            )
        }

    /**
     * Runs after the view has been created, so item observation starts only once the `view!!`
     * lookups in the callbacks can succeed. Each restore calls `observeItem` again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setHasOptionsMenu(true)
        observeItem()
    }

    override fun onItemLoaded(item: Item) {
        // The pager is optional in the layout, so a missing view is tolerated here; later lookups
        // use `?.` or `!!` per widget.
        val horizontalInfoPager: HorizontalInfoPager? = view!!.findViewById<HorizontalInfoPager>(R.id.item_info_pager)

        horizontalInfoPager?.setTopLayoutMargin(dip(10), dip(10))


        prepareConnectedTrips(item)

        // Only the first sound is played, even when the item has several.
        val sounds = item.multimediaList.filter { it.type == MultimediaType.SOUND }

        if (sounds.isNotEmpty()) {
            val manager = MediaManagerFactory.getServiceMediaManager(context)
            val url = "${DormerenDatabaseManager.baseUrl}/media/get/${sounds[0].id}"

            // The load callback is registered before `prepare`, so it is in place when the player
            // starts with the manager.
            view!!.findViewById<AudioPlayer>(R.id.audio_player)?.loadOnStart {
                it.loadStreamMusic(url)
            }

            view!!.findViewById<AudioPlayer>(R.id.audio_player)?.prepare(manager)

            // The audio section becomes visible only when the item has at least one sound.
            view!!.findViewById<FrameLayout>(R.id.audio_layout)?.visibility = View.VISIBLE

        }


        view!!.findViewById<FloatingActionButton>(R.id.share)?.onClick {
            // The third argument is passed through verbatim to `shareItem`.
            context.shareItem(item.id, item.name, "-biala-podlaska-")
        }

        addToPlanner(item.id)
    }

    /**
     * For each connection of type `TripsOnItem` for the item's category, loads the related trips.
     * When trips are found, it embeds a horizontal `TripListFragment` in
     * `trips_in_place_fragment`.
     */
    protected open fun prepareConnectedTrips(item: Item) {
        CategoryTypeConnectionProvider.getConnectedItems(item.categoryType).forEach { connectedItem ->
            if (connectedItem is ConnectedItem.TripsOnItem) {
                compositeDisposable.add(
                    itemViewModel.getTripsInItemRepository().loadItems(connectedItem.getSqlBuilder(item.id))
                        .filter { it.isNotEmpty() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { list ->
                                TripListFragment().apply {
                                    // The transmitter reports whether the new fragment's
                                    // view-created step has already run. The configuration is
                                    // therefore either queued for that moment or applied at once.
                                    getOnViewCreatedTransmitter().also { transmitter ->
                                        val function: (TripListFragment) -> Unit = {
                                            it.putPreparedItems(list)
                                            it.listOrientation = LinearLayout.HORIZONTAL
                                            it.snapOnList = Gravity.START

                                        }
                                        // Configure the list right away if its view exists, otherwise once it is created
                                        val transmittedFragment = transmitter.fragment
                                        if (transmittedFragment is TripListFragment) {
                                            // Not yet executed: the view is not created, so the
                                            // config is stored and applied later. The cast is
                                            // needed because the queue holds `(Fragment) -> Unit`.
                                            if (!transmitter.methodExecuted) {
                                                @Suppress("UNCHECKED_CAST")
                                                transmitter.fragmentRunnables.add(function as (Fragment) -> Unit)
                                            } else {
                                                function.invoke(transmittedFragment)
                                            }
                                        }
                                    }
                                }.also { tripListFragment ->
                                    view!!.findViewById<TextView>(R.id.related_routes).visibility = View.VISIBLE
                                    // `replace` swaps out any trip list already in the container,
                                    // so a later emission shows only the newest list.
                                    childFragmentManager.beginTransaction()
                                        .replace(R.id.trips_in_place_fragment, tripListFragment)
                                        .commit()
                                }
                            },
                            { throw it }
                        )
                )

            }
        }
    }


    /**
     * Subscribes to the item's planner membership. On each emission, it sets the planner icon and
     * replaces the click listener, so only one action (add or remove) is active at a time. If
     * `observeItem` emits again after an add or remove, the button flips to the opposite action.
     */
    protected open fun addToPlanner(itemId: Int) {
        PlannerManager.observeItem(itemId)
            .subscribeBy(
                onError = {
                    throw it
                },
                onNext = {
                    if (it) {
                        // In the planner: the icon offers removal, and a click removes the item
                        // and shows a "removed" snackbar.
                        view!!.findViewById<ImageView>(R.id.planner).setImageResource(R.drawable.ic_remove_from_planner)
                        view!!.findViewById<ImageView>(R.id.planner).setOnClickListener {
                            PlannerManager.removeFromPlanner(itemId)
                            PlannerSnackbar(context).showRemoved(color = context.loadColor(R.color.places_color))
                        }
                    } else {
                        // Not in the planner: the icon offers adding, and a click adds the item.
                        view!!.findViewById<ImageView>(R.id.planner).setImageResource(R.drawable.ic_add_to_planner)
                        view!!.findViewById<ImageView>(R.id.planner).setOnClickListener {
                            PlannerManager.addToPlanner(itemId)
                            // The snackbar's action opens the planner screen.
                            PlannerSnackbar(context).showAdded(color = context.loadColor(R.color.places_color)) {
                                context.startWithDefaultAnimation(
                                    Intent(context, PlannerActivity::class.java)
                                )
                            }
                        }
                    }
                }
            ).addTo(compositeDisposable)
    }


}
