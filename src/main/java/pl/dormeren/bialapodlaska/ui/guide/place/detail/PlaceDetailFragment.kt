/*
 * Shows the details of one place and keeps the screen in step with a view model that is shared
 * across the place-detail navigation graph. When the view state is restored, the fragment sets up
 * its lists, reads the item id from its arguments, starts collecting three view-model flows and
 * asks the view model to load the place. State emissions then switch between loading, error and
 * success rendering. Success rendering fills the title, address, description, related lists,
 * shortcut buttons and categories, and rebuilds photos, audio and video only when the state asks
 * for it. One-off effects become toasts, analytics calls or map navigation.
 */
package pl.dormeren.bialapodlaska.ui.guide.place.detail

import android.os.Bundle
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core_dormeren_framework.you_tube.YouTubeActivity
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.putURL
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.longToast
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.analytics.Analytics
import pl.norririo.dormeren.commonAudio.AudioFileLoader
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.commonModel.model.place.AppPlaceDetail
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.commonUi.shortcut.QuickActionsView
import pl.norririo.dormeren.commonUi.shortcut.Shortcut
import pl.norririo.dormeren.componentCategories.chips.CategoryChipViewHolderManager
import pl.norririo.dormeren.componentEvent.recommended.ThumbnailEventViewHolderManager
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.dormeren.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.dormeren.componentFavourites.ui.FavouritesWidget
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.coretreespotbridge.extensions.putCategoryType
import pl.norririo.dormeren.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.getItemId
import pl.norririo.dormeren.guideCommon.multimedia.ItemMultimedia
import pl.norririo.dormeren.guideCommon.multimedia.filterNoRole
import pl.norririo.dormeren.guideModel.place.detail.PlaceDetailViewEffect
import pl.norririo.dormeren.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.dormeren.guideModel.place.detail.PlaceDetailViewState
import pl.norririo.dormeren.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.norririo.dormeren.dormerenCommon.gallery.GalleryScreen
import pl.norririo.dormeren.dormerenCommon.gallery.PhotoWithDescription
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.FragmentPlaceDetailBinding
import pl.dormeren.bialapodlaska.ui.guide.event.list.EventListDiffCallback
import pl.dormeren.bialapodlaska.ui.guide.trip.list.TripListDiffCallback
import java.util.Date
import kotlin.properties.Delegates

class PlaceDetailFragment : Fragment() {

    /**
     * Assigned from the arguments in onViewStateRestored. Reading it earlier throws
     * IllegalStateException because of Delegates.notNull. The map and navigate shortcuts read it
     * when they are clicked.
     */
    internal var itemId: ItemId by Delegates.notNull()

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * Resolved through the provider on every access rather than cached, so each call uses whatever
     * navigation the provider currently returns.
     */
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    /**
     * Inflated with the fragment's own layoutInflater, not the inflater passed to onCreateView.
     * The root of this binding is the view the fragment returns.
     */
    internal val viewBinding: FragmentPlaceDetailBinding by lazyFragment { FragmentPlaceDetailBinding.inflate(layoutInflater) }

    /**
     * Both view models live in the view model store of the back stack entry
     * R.id.feature_place_detail. They are shared by every destination in that graph and outlive
     * this fragment's view. findNavController needs the fragment to be hosted by a NavHostFragment
     * when the first access happens.
     */
    internal val viewModel: PlaceDetailViewModel by createViewModelLazy(
        PlaceDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_place_detail).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )
    /**
     * Because the player view model sits in the graph-scoped store, a player loaded once is still
     * available after the view is recreated. renderSounds depends on this.
     */
    private val playerViewModel: PlayerViewModel by createViewModelLazy(
        PlayerViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_place_detail).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    internal val analytics: Analytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super call's result is discarded, and the container and inflater arguments are not
        // used.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Runs every time the view is recreated, after the hierarchy state is restored. Order matters
     * here. The lists must be initialized before the flows start delivering items to them, and
     * itemId must be set before setupViewModel and prepareFavourites use it.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupInitialViews()
        // Throws NullPointerException if the fragment has no arguments or getItemId yields null.
        itemId = arguments?.getItemId()!!
        setupViewModel(itemId)
        prepareFavourites(itemId)
        prepareBottomAppBar()
        setupInsets()
    }

    private fun setupInsets() {
        // Shared by both listeners below. It stays 0 until the first window insets arrive, so
        // until then the title gets no extra top padding.
        var insetTop = 0
        viewBinding.apply {
            // Pads the title below the status bar in proportion to how far the app bar is collapsed
            placeDetailAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val offset = (
                    verticalOffset.toDouble() / (
                        appBarLayout.measuredHeight - titleLayout.root.measuredHeight
                        ) * -1
                    )
                titleLayout.root.setTopPadding((insetTop * offset).toInt())
            })
            root.setOnApplyWindowInsetsListener { _, insets ->
                insetTop = insets.systemWindowInsetTop
                // Returns the insets unchanged so child views still receive them.
                insets
            }
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.apply {
            bottomAppBar.setNavigationOnClickListener {
                navigation.openMenu()
            }
            bottomAppBar.prepareColor()
        }
    }

    private fun setupViewModel(itemId: ItemId) {
        // Each collector is tied to the view lifecycle. flowWithLifecycle uses STARTED by default,
        // so collection stops when the view goes below STARTED and starts again when it returns.
        // Nothing renders into a stopped or destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    renderViewState(it)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Distance updates come on their own flow, so only the distance label changes without
            // a full re-render.
            viewModel.distanceViewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    renderDistanceFromUser(it)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    renderViewEvent(it)
                }
        }
        // Called on each view setup, so a recreated view asks the view model to load the place
        // again.
        viewModel.loadPlace(itemId)
    }

    private fun renderViewEvent(effect: PlaceDetailViewEffect) {
        when (effect) {
            is PlaceDetailViewEffect.OpenCumulativeMap -> {
                // Any effect that opens the cumulative map passes through openCumulativeMap, which
                // logs analytics before navigating.
                openCumulativeMap(effect.policy, effect.openNavigation)
            }
            PlaceDetailViewEffect.ItemWasRated -> longToast(pl.norririo.library.dormerenTranslationsLibrary.R.string.msg_item_was_rated)
            PlaceDetailViewEffect.ItemSendSuccessfully -> longToast(pl.norririo.library.dormerenTranslationsLibrary.R.string.msg_item_rated_successfully)
            PlaceDetailViewEffect.SendingError -> longToast(pl.norririo.library.translationsLibrary.R.string.error_occurred)
            is PlaceDetailViewEffect.SendAnalytics -> analytics.place.detail.openScreen(effect.id.rawValue, effect.name)
        }
    }

    private fun openCumulativeMap(
        policy: CumulativeMapPolicy,
        openNavigation: Boolean
    ) {
        analytics.place.detail.openMap()
        navigation.openMap(policy, openNavigation)
    }

    /**
     * Starts external navigation to the given position. The "by Google Maps" choice in the
     * navigate dialog uses it.
     */
    internal fun navigateByGoogleMaps(destination: LatLngAlt) {
        requireContext().startGoogleMapNavigation(destination)
    }

    private fun prepareFavourites(itemId: ItemId) {
        // The widget follows viewLifecycleOwner. After an add, the snackbar action opens the
        // favourites screen with the category type set to PLACE, so that screen receives the place
        // category. A removal only shows a snackbar.
        FavouritesWidget(
            viewBinding.placeFavouritesButton,
            viewModel.favouritesWidgetModel,
            itemId,
            object : FavouritesStateListener {
                override fun onAdded(itemId: ItemId) {
                    analytics.place.detail.addToFavourites()
                    FavouritesSnackbar(requireContext(), view).showAdded {
                        val bundle = Bundle().apply { putCategoryType(CategoryType.PLACE) }
                        findNavController().navigate(R.id.action_placeDetailFragment_to_favourites, bundle)
                    }
                }

                override fun onRemoved(itemId: ItemId) {
                    FavouritesSnackbar(requireContext(), view).showRemoved()
                }
            }
        ).startListening(viewLifecycleOwner)
    }

    private fun setupInitialViews() {
        viewBinding.apply {
            // Rows report a pair: when the second value is true the item is added to favourites,
            // and when it is false the item is removed. The events adapter below follows the same
            // rule.
            val relatedAdapter = ThumbnailTripViewHolderManager {
                if (it.second) viewModel.addItemToFavourites(it.first) else viewModel.removeItemFromFavourites(it.first)
            }

            categoriesList.initialize(
                CategoryChipViewHolderManager(),
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            )

            relatedRoutes.initialize(
                relatedAdapter,
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false),
                GravitySnapHelper(Gravity.START),
                TripListDiffCallback(),
            )

            val eventsAdapter = ThumbnailEventViewHolderManager {
                if (it.second) viewModel.addItemToFavourites(it.first) else viewModel.removeItemFromFavourites(it.first)
            }

            eventsInPlace.initialize(
                eventsAdapter,
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false),
                GravitySnapHelper(Gravity.START),
                EventListDiffCallback()
            )

            // Both branches start a delayed transition on the scroll view first, so the height
            // change is animated. Collapsing also scrolls back to the top so the view is not left
            // below the shortened text.
            placeDescription.onReadMoreClicked = {
                if (placeDescription.collapsed) {
                    TransitionManager.beginDelayedTransition(placeDetailScroll)
                    placeDescription.readMore()
                } else {
                    TransitionManager.beginDelayedTransition(placeDetailScroll)
                    placeDetailScroll.smoothScrollTo(0, 0)
                    placeDescription.collapse()
                }
            }
        }
    }

    private fun renderViewState(viewState: PlaceDetailViewState) {
        val hasPlaceDetail = viewState.placeDetail != null
        // Checked in order. Success needs both the flag and a non-null placeDetail. Error is
        // checked before loading, so if both flags are set the error branch wins. If no case
        // matches, the screen is left as it was.
        when {
            viewState.showSuccess && hasPlaceDetail -> {
                renderSuccess(
                    viewState,
                    viewState.placeDetail!!,
                    viewState.eventsInPlace,
                    viewState.relatedTrips,
                    viewState.distanceFromUser
                )
            }

            viewState.showError -> {
                renderError()
            }

            viewState.showLoading -> {
                renderLoading()
            }
        }
    }

    private fun renderDistanceFromUser(distanceFromUser: Distance) {
        viewBinding.titleLayout.locationInfo.setDistance(distanceFromUser)
    }

    private fun renderLoading() {
        viewBinding.apply {
            progress.showView()
        }
    }

    /**
     * Only the progress indicator is hidden; this method shows no error view.
     */
    private fun renderError() {
        viewBinding.apply {
            progress.hideView()
        }
    }

    private fun renderSuccess(
        viewState: PlaceDetailViewState,
        placeDetail: AppPlaceDetail,
        eventsInPlace: List<AppEvent>,
        relatedTrips: List<AppTrip>,
        distanceFromUser: Distance?
    ) {
        viewBinding.apply {
            progress.hideView()

            titleLayout.name.text = placeDetail.place.name
            // For example, address "Main 1" with city "Town" gives "Main 1, Town". A blank address
            // gives ", Town", which the removePrefix call turns into "Town". If both are blank the
            // result is empty and the address view is hidden.
            val address = buildString {
                if (placeDetail.address.isNotBlank()) append(placeDetail.address)
                if (placeDetail.cityName.isNotBlank()) append(", ${placeDetail.cityName}")
            }.removePrefix(", ")
            titleLayout.itemAddress.apply {
                setVisibilityBoolean(address.isNotBlank())
                text = address
            }

            // The schedule is chosen for the moment of this render and is not refreshed until the
            // next success state arrives.
            val schedule = placeDetail.openSchedules.getFor(Date())

            placeDescription
                .render(placeDetail.description, placeDetail.params, schedule, placeDetail.socials)


            renderRelated(eventsInPlace, relatedTrips)

            // getCategoryPhoto may return null; the safe-call chain then skips loading and the
            // category image keeps its current content.
            placeDetail.place.place.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)?.load(requireContext())
                ?.addPlaceholder(pl.norririo.dormeren.commonModel.R.drawable.no_photo)
                ?.loadInto(titleLayout.categoryImage)

            // renderImages replaces the photo pager fragment. Gating on this flag keeps each
            // success emission from rebuilding the pager and reloading the audio.
            if (viewState.reloadMultimedia) {
                renderMultimedia(placeDetail.multimedia, placeDetail.titledAudio)
            }

            renderActionButtons(placeDetail)

            // distanceFromUser may be null here. Later values from distanceViewEvent overwrite the
            // label directly.
            titleLayout.locationInfo.setDistance(distanceFromUser)
            titleLayout.locationInfo.setColorToOnPrimary()
            if (placeDetail.inCategories.isNotEmpty()) {
                categoriesLabel.showView()
                categoriesList.showView()
                // A mutable copy is submitted, so the adapter does not hold the state's own list.
                categoriesList.submitList(placeDetail.inCategories.toMutableList())
            } else {
                categoriesLabel.hideView()
                categoriesList.hideView()
            }
        }
    }

    /**
     * Each list and its label are hidden when the list is empty. The row click listeners are set
     * again on every render and open the trip or event detail by id.
     */
    private fun renderRelated(eventsInPlace: List<AppEvent>, relatedTrips: List<AppTrip>) {
        viewBinding.relatedRoutes.apply {
            setVisibilityBoolean(relatedTrips.isNotEmpty())
            submitList(relatedTrips.toMutableList())
            onRowClickedListener { navigation.openTripDetail(it.id) }
        }
        viewBinding.eventsInPlace.apply {
            setVisibilityBoolean(eventsInPlace.isNotEmpty())
            submitList(eventsInPlace.toMutableList())
            onRowClickedListener { navigation.openEventDetail(it.id) }
        }
        viewBinding.relatedRoutesLabel.setVisibilityBoolean(relatedTrips.isNotEmpty())
        viewBinding.eventsInPlaceLabel.setVisibilityBoolean(eventsInPlace.isNotEmpty())
    }

    private fun renderActionButtons(placeDetail: AppPlaceDetail) {
        // The shortcuts are rebuilt on every success render. Clearing them first stops duplicates
        // from piling up.
        viewBinding.infoLayout.removeAllViews()
        buildList {
            // Shortcuts are added in a fixed order: map, navigate, call, email, website, video.
            // Only those whose condition holds are included, so a place without a position,
            // contacts or video gets no buttons.
            if (placeDetail.place.hasPosition) {
                this += Shortcut(
                    icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_map),
                    label = getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.map),
                    clickListener = {
                        viewModel.navigateToCumulativeMap(itemId, false)
                    }
                )
                this += Shortcut(
                    icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_navigate),
                    label = getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.navigate_to_place),
                    clickListener = {
                        PlaceDetailNavigationActionDialog()
                            .show(requireContext()) {
                                // The dialog result picks the route. ToStart logs in-app
                                // navigation and asks the view model for the cumulative map with
                                // navigation enabled. ByGoogleMaps logs the choice and hands the
                                // place position to navigateByGoogleMaps.
                                when (it) {
                                    PlaceDetailNavigationAction.ToStart -> {
                                        analytics.place.detail.navigateByApp()
                                        viewModel.navigateToCumulativeMap(itemId, true)
                                    }
                                    PlaceDetailNavigationAction.ByGoogleMaps -> {
                                        analytics.place.detail.navigateByGoogle()
                                        navigateByGoogleMaps(placeDetail.position)
                                    }
                                }
                            }
                    },
                )
            }

            if (placeDetail.numbers.isNotEmpty()) {
                this += Shortcut(
                    icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_call),
                    label = getString(pl.norririo.library.info_pager_library.R.string.call),
                    clickListener = {
                        analytics.place.detail.openPhone()
                        placeDetail.numbers.openDialer(requireContext(), childFragmentManager)
                    },
                )
            }
            if (placeDetail.email.isValid) {
                this += Shortcut(
                    icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_mail),
                    label = getString(pl.norririo.library.translationsLibrary.R.string.send),
                    clickListener = {
                        analytics.place.detail.openEmail()
                        placeDetail.email.writeTo(requireContext())
                    },
                )
            }
            if (placeDetail.www.isValid) {
                this += Shortcut(
                    icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_www),
                    label = getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.visit_the_website),
                    clickListener = {
                        analytics.place.detail.openWww()
                        placeDetail.www.openInBrowser(requireContext())
                    },
                )
            }
            if (placeDetail.hasVideo) {
                this += Shortcut(
                    icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_video),
                    label = getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.this_object_has_video),
                    clickListener = {
                        val bundle = Bundle().putURL(placeDetail.video!!.key)
                        requireContext().startWithBundle(bundle, YouTubeActivity::class.java)
                    },
                )
            }
        }
            .map { QuickActionsView(requireContext(), it) }
            .forEach {
                viewBinding.infoLayout.addView(it)
            }
    }

    private fun renderMultimedia(
        multimedia: List<ItemMultimedia>,
        sounds: List<ItemMultimedia.Sound>
    ) {
        // Items with a role are dropped first. Every remaining image is kept at the configured
        // photo size, but only the first remaining YouTube item is used.
        val images = multimedia.filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ApplicationSettings.photoSize) }

        val youtubeMultimedia = multimedia.filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Youtube>()
            .firstOrNull()

        renderImages(images)

        renderSounds(sound = sounds)

        renderYoutube(youtubeMultimedia)
    }

    private fun renderYoutube(multimedia: ItemMultimedia.ScaledPhoto.Youtube?) {
        // With no YouTube item the method returns early and leaves the YouTube layout's visibility
        // unchanged.
        if (multimedia == null) return

        viewBinding.youtubeLayout.root.showView()

        // The thumbnail URL is built from the multimedia id. A click opens YouTubeActivity with
        // the item's key put in the bundle as the URL.
        Photo.Url(UrlProvider.getMultimediaUrl(multimedia.id.rawValue))
            .load(viewBinding.youtubeLayout.itemYoutubeThumb)
            .loadInto(viewBinding.youtubeLayout.itemYoutubeThumb)

        viewBinding.youtubeLayout.itemYoutubeThumb.onClick {
            Bundle().putURL(multimedia.key).also {
                requireContext().startWithBundle(it, YouTubeActivity::class.java)
            }
        }
    }

    private fun renderSounds(sound: List<ItemMultimedia.Sound>) {
        // Only the first sound is played. With no sounds the audio layout is hidden.
        if (sound.isNotEmpty()) {
            viewBinding.audioLayout.showView()
            val audio = AudioFileLoader.loadAudio(sound.first().url)
            // The flag lives on the graph-scoped view model, so the player loads the audio only
            // once. Later view recreations attach the layout to the existing audioController
            // instead, and skip attaching when it is null.
            if (!viewModel.wasAudioInitialized) {
                val playerController = playerViewModel.load(audio)
                viewBinding.audioLayout.initialize(viewLifecycleOwner, playerController)
                viewModel.wasAudioInitialized = true
            } else {
                playerViewModel.audioController?.let {
                    viewBinding.audioLayout.initialize(viewLifecycleOwner, it)
                }
            }
        } else {
            viewBinding.audioLayout.hideView()
        }
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val imagesUrls = images.map { it.photo }
        // The pager auto-scrolls with a 5000 ms interval, shows the no_photo placeholder and has
        // parallax turned off.
        val pager = PagerBuilder()
            .setPlaceholder(pl.norririo.dormeren.commonModel.R.drawable.no_photo)
            .setScrollable(true, 5000L)
            .setParallaxDisabled(true)
            .setContentDescription(pl.norririo.library.translationsLibrary.R.string.photographs)
            .build()
        pager.load(imagesUrls)

        // Replacing the fragment in the container means repeated renders swap the pager instead of
        // stacking new ones.
        childFragmentManager.commit {
            replace(R.id.place_photo_pager_container, pager)
        }

        // A click opens the gallery with the full image list, including descriptions, not just the
        // URLs given to the pager.
        pager.setOnItemClick { startGallery(images) }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        // The analytics event is logged before the gallery is shown.
        analytics.place.detail.openPhotoGallery()
        GalleryScreen(images).show(requireContext())
    }
}
