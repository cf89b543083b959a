/*
 * Shows the detail screen for one event. It reads the item id from the arguments, asks
 * EventDetailViewModel to load that event, then collects view states and one-off view events while
 * the view lifecycle is at least STARTED. From the loaded state it renders the title, dates,
 * description, categories, related places, photos, video, audio and action shortcuts. Setup runs
 * in onViewStateRestored in a fixed order: the lists are initialised, then itemId is assigned, and
 * only then are the view model and favourites wired, because later code reads itemId. Audio
 * loading is shared with PlayerViewModel, and a flag on the event view model decides whether to
 * load new audio or reuse the existing controller.
 */
package pl.dormeren.bialapodlaska.ui.guide.event.detail

import android.os.Bundle
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.analytics.Analytics
import pl.norririo.dormeren.commonAudio.AudioFileLoader
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.commonModel.model.event.AppEventDetail
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.commonUi.shortcut.QuickActionsView
import pl.norririo.dormeren.commonUi.shortcut.Shortcut
import pl.norririo.dormeren.componentCategories.chips.CategoryChipViewHolderManager
import pl.norririo.dormeren.componentEvent.detail.EventDetailViewModel
import pl.norririo.dormeren.componentEvent.detail.viewData.EventDetailViewEvent
import pl.norririo.dormeren.componentEvent.detail.viewData.EventDetailViewState
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.dormeren.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.dormeren.componentFavourites.ui.FavouritesWidget
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.dormeren.coretreespotbridge.extensions.putCategoryType
import pl.norririo.dormeren.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.event.createTimeString
import pl.norririo.dormeren.guideCommon.event.putToCalendar
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.getItemId
import pl.norririo.dormeren.guideCommon.item.putItemId
import pl.norririo.dormeren.guideCommon.multimedia.ItemMultimedia
import pl.norririo.dormeren.guideCommon.multimedia.filterNoRole
import pl.norririo.dormeren.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.dormeren.dormerenCommon.baseItem.EmailAddress
import pl.norririo.dormeren.dormerenCommon.baseItem.PhoneNumbers
import pl.norririo.dormeren.dormerenCommon.baseItem.Www
import pl.norririo.dormeren.dormerenCommon.gallery.GalleryScreen
import pl.norririo.dormeren.dormerenCommon.gallery.PhotoWithDescription
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.FragmentEventDetailBinding
import pl.dormeren.bialapodlaska.ui.guide.place.detail.PlaceDetailNavigationAction
import pl.dormeren.bialapodlaska.ui.guide.place.detail.PlaceDetailNavigationActionDialog
import pl.dormeren.bialapodlaska.ui.guide.place.list.PlaceListDiffCallback
import kotlin.properties.Delegates

class EventDetailFragment : Fragment() {

    /**
     * The binding is built lazily from the fragment's own layoutInflater with no parent container,
     * so onCreateView's inflater and container arguments are never used.
     */
    private val viewBinding by lazyFragment { FragmentEventDetailBinding.inflate(layoutInflater) }
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * A getter, so appNavigation is read from the provider on every access instead of being cached
     * when the fragment is created.
     */
    private val navigation get() = appNavigationProvider.appNavigation
    private val analytics: Analytics by inject()

    /**
     * Both view models use the same graph id, R.id.feature_event_detail. The wasAudioInitialized
     * flag kept here assumes playerViewModel still holds the audio it loaded earlier.
     */
    private val viewModel by navGraphViewModel<EventDetailViewModel>(R.id.feature_event_detail)
    private val playerViewModel by navGraphViewModel<PlayerViewModel>(R.id.feature_event_detail)
    /**
     * Delegates.notNull throws IllegalStateException if this is read before onViewStateRestored
     * assigns it. The map and navigate shortcut listeners read it when clicked.
     */
    var itemId: ItemId by Delegates.notNull()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        // Returns the root of the lazily inflated binding, so the same view hierarchy is returned
        // whenever this fragment instance creates its view.
        return viewBinding.root
    }

    /**
     * All wiring happens here rather than in onViewCreated. setupInitialViews runs first so the
     * list adapters exist before any view state is rendered into them.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        setupInitialViews()
        // The !! throws NullPointerException when the fragment has no arguments or the arguments
        // carry no item id, so navigation into this screen must always supply one.
        itemId = arguments?.getItemId()!!
        prepareViewModel(itemId)
        prepareFavourites(itemId)

        prepareBottomAppBar()
        setupInsets()
    }

    private fun setupInsets() {
        // Shared by both listeners below. It stays 0 until window insets are first dispatched, so
        // any collapse before that adds no padding to the title.
        var insetTop = 0

        viewBinding.eventDetailAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->

            // Title gets the status bar inset as top padding in proportion to how far the app bar is collapsed
            val offsetAlpha = 1.0 * offset / (appBarLayout.measuredHeight - viewBinding.titleLayout.root.measuredHeight) * -1
            // Example: app bar height 600, title height 200, offset -200 gives alpha 0.5, and with
            // an inset of 80 the padding is 40. Fully collapsed, offset -400 gives 1.0, so the
            // padding is 80.
            viewBinding.titleLayout.root.setTopPadding((insetTop * offsetAlpha).toInt())
        })
        // This listener replaces the root's own inset handling. It only records the top inset and
        // returns the insets unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            insetTop = insets.systemWindowInsetTop
            insets
        }

    }

    private fun prepareBottomAppBar() {

        // The navigation icon of the bottom bar opens the app menu through the host activity's
        // navigation.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            navigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun prepareFavourites(itemId: ItemId) {

        val listener = object : FavouritesStateListener {
            override fun onAdded(itemId: ItemId) {
                analytics.event.detail.addToFavourites()
                // After an add, the snackbar action opens the favourites screen with the category
                // type set to EVENT. Removal shows a snackbar with no action.
                FavouritesSnackbar(requireContext(), view).showAdded {
                    findNavController().navigate(
                        R.id.action_eventDetailFragment_to_favourites,
                        Bundle().apply { putCategoryType(CategoryType.EVENT) }
                    )
                }
            }

            override fun onRemoved(itemId: ItemId) {
                FavouritesSnackbar(requireContext(), view).showRemoved()
            }
        }
        // The widget drives eventFavouritesButton for this itemId and listens for the lifetime of
        // the view, not of the fragment.
        FavouritesWidget(viewBinding.eventFavouritesButton, viewModel.favouritesWidgetModel, itemId, listener).startListening(viewLifecycleOwner)
    }

    private fun prepareViewModel(itemId: ItemId) {

        // Called each time the view state is restored, so the event is requested again when the
        // user returns to this screen from the back stack.
        viewModel.loadEvent(itemId)

        // States and events are collected in separate coroutines because each collect suspends
        // indefinitely. flowWithLifecycle pauses collection below STARTED and restarts it when the
        // view is started again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { renderViewState(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { renderViewEvent(it) }
        }
    }

    private fun renderViewEvent(effect: EventDetailViewEvent) {

        // An exhaustive when: a new EventDetailViewEvent subtype has to be handled here or the
        // code will not compile.
        when (effect) {
            is EventDetailViewEvent.OpenCumulativeMap -> openCumulativeMap(effect.policy, effect.openNavigation)
            is EventDetailViewEvent.SendAnalytics     -> analytics.event.detail.openScreen(effect.id.rawValue, effect.name)
        }
    }

    private fun openCumulativeMap(policy: CumulativeMapPolicy, openNavigation: Boolean) {
        navigation.openMap(policy, openNavigation)
    }

    private fun setupInitialViews() {

        viewBinding.eventRelatedPlaces.initialize(
            PlaceViewHolderManager {
                // The pair holds the place in first and the desired favourite state in second:
                // true adds it, false removes it.
                if (it.second) viewModel.addItemToFavourites(it.first)
                else viewModel.removeItemFromFavourites(it.first)
            },
            LinearLayoutManager(requireContext()),
            GravitySnapHelper(Gravity.START),
            PlaceListDiffCallback()
        )
        viewBinding.eventRelatedPlaces.onRowClickedListener {
            // A tap on a related place opens its detail screen, passing that place's id in the
            // bundle.
            findNavController().navigate(R.id.action_eventDetailFragment_to_placeDetailFeature, Bundle().putItemId(it.id))
        }

        // Category chips scroll horizontally and use no snap helper or diff callback, unlike the
        // related-places list.
        viewBinding.categoriesList.initialize(CategoryChipViewHolderManager(), LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))

        with(viewBinding.eventDescription) {
            // Toggles the description. Starting the delayed transition before the change animates
            // the height change of the scroll view. When collapsing, the page is scrolled back to
            // the top first.
            onReadMoreClicked = {
                if (collapsed) {
                    // Inside with(eventDescription) the qualified receiver is needed so
                    // viewBinding refers to the fragment's binding.
                    TransitionManager.beginDelayedTransition(this@EventDetailFragment.viewBinding.eventDetailScroll)
                    readMore()
                } else {
                    TransitionManager.beginDelayedTransition(this@EventDetailFragment.viewBinding.eventDetailScroll)
                    this@EventDetailFragment.viewBinding.eventDetailScroll.smoothScrollTo(0, 0)
                    collapse()
                }
            }
        }
    }

    private fun navigateByGoogleMaps(destination: LatLngAlt) {
        requireContext().startGoogleMapNavigation(destination)
    }

    private fun renderViewState(viewState: EventDetailViewState) {

        val eventDetail = viewState.eventDetail
        // Success needs both the flag and a non-null detail. If showSuccess is set but the detail
        // is null, the error and loading checks run instead. If no flag matches, the screen is
        // left unchanged.
        if (viewState.showSuccess && eventDetail != null) renderSuccess(viewState, eventDetail, viewState.relatedPlaces)
        else if (viewState.showError) renderError()
        else if (viewState.showLoading) renderLoading()
    }

    private fun renderRelated(relatedPlaces: List<AppPlace>) {

        val hasRelated = relatedPlaces.isNotEmpty()

        viewBinding.eventRelatedPlaces.setVisibilityBoolean(hasRelated)
        viewBinding.eventRelatedPlacesLabel.setVisibilityBoolean(hasRelated)

        // An empty list is still submitted, so rows from an earlier state are cleared even while
        // the list is hidden.
        viewBinding.eventRelatedPlaces.submitList(relatedPlaces.toMutableList())
    }

    private fun renderLoading() {
        viewBinding.eventDetailProgress.showView()
    }

    private fun renderError() {
        // An error only hides the progress indicator, so any content from an earlier render stays
        // visible.
        viewBinding.eventDetailProgress.hideView()
    }

    private fun renderSuccess(viewState: EventDetailViewState, appEventDetail: AppEventDetail, relatedPlaces: List<AppPlace>) {

        viewBinding.eventDetailProgress.hideView()

        viewBinding.titleLayout.name.text = appEventDetail.event.name

        // Single-day events and events without an end get one date line built by createTimeString.
        // All other events show the start and end on two separate lines.
        if (appEventDetail.isOneDayEvent || appEventDetail.isEventWithoutEnd) {
           viewBinding.titleLayout.itemDate.showView()
           viewBinding.titleLayout.itemDate2.hideView()
           viewBinding.titleLayout.itemDate.text = appEventDetail.event.event.createTimeString().get(requireContext())
        } else {
            viewBinding.titleLayout.itemDate.showView()
            viewBinding.titleLayout.itemDate2.showView()
            viewBinding.titleLayout.itemDate.text = appEventDetail.createStartTimeString()
            viewBinding.titleLayout.itemDate2.text = appEventDetail.createEndTimeString()
        }

        viewBinding.eventDescription.render(appEventDetail.description, appEventDetail.params, null, null)

        // The label and the chip list are shown or hidden together, so the label never appears
        // without chips.
        if (appEventDetail.inCategories.isNotEmpty()) {
            viewBinding.categoriesLabel.showView()
            viewBinding.categoriesList.showView()
            viewBinding.categoriesList.submitList(appEventDetail.inCategories.toMutableList())

        } else {
            viewBinding.categoriesLabel.hideView()
            viewBinding.categoriesList.hideView()
        }
        renderRelated(relatedPlaces)

        // getCategoryPhoto may return null, in which case the whole chain is skipped and
        // categoryImage keeps whatever it showed before.
        appEventDetail.event.event.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)?.load(requireContext())
            ?.addPlaceholder(pl.norririo.dormeren.commonModel.R.drawable.no_photo)
            ?.loadInto(viewBinding.titleLayout.categoryImage)

        // Multimedia is rebuilt only when reloadMultimedia is set. This avoids replacing the photo
        // pager and rebinding audio on every state emission.
        if (viewState.reloadMultimedia)
            renderMultimedia(appEventDetail.multimedia, appEventDetail.titledAudio)

        // Set on every success render, so the click always uses the most recently rendered event.
        viewBinding.addToCalendar.onClick {
            analytics.event.detail.openCalendar()
            appEventDetail.event.event.putToCalendar(requireContext())
        }

        renderActionButtons(appEventDetail)
    }

    private fun renderActionButtons(appEventDetail: AppEventDetail) {

        // Clearing first stops shortcuts from piling up when success is rendered more than once.
        // Buttons appear in the order map, navigate, call, email, web.
        viewBinding.infoLayout.removeAllViews()
        val shortcuts = mutableListOf<Shortcut>()

        if(appEventDetail.hasPosition) {
            shortcuts += Shortcut(
                icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_map),
                label = getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.map),
                clickListener = {
                    viewModel.navigateToCumulativeMap(itemId, false)
                }
            )

            // The navigate shortcut asks whether to use the in-app map or Google Maps. The plain
            // map shortcut opens the map with openNavigation set to false.
            shortcuts += Shortcut(
                icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_navigate),
                label = getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.navigate_to_place),
                clickListener = {

                    PlaceDetailNavigationActionDialog().show(requireContext()) {
                        when (it) {
                            // Analytics is recorded before the action in both branches. The in-app
                            // choice reopens the cumulative map with openNavigation set to true.
                            PlaceDetailNavigationAction.ToStart -> analytics.event.detail.navigateByApp().also {
                                viewModel.navigateToCumulativeMap(itemId, true)
                            }
                            PlaceDetailNavigationAction.ByGoogleMaps -> analytics.event.detail.navigateByGoogle().also {
                                // Passes the event's own position to external Google Maps
                                // navigation.
                                navigateByGoogleMaps(appEventDetail.position)
                            }
                        }
                    }
                }
            )
        }

        if (appEventDetail.numbers.isNotEmpty()) {
            shortcuts += Shortcut(
                icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_call),
                label = getString(pl.norririo.library.translationsLibrary.R.string.call),
                clickListener = {
                    analytics.event.detail.openPhone()
                    appEventDetail.numbers.openDialer(requireContext(), childFragmentManager)
                }
            )
        }

        // The email and web shortcuts appear only when isValid holds. Phone numbers only need to
        // be non-empty.
        if (appEventDetail.email.isValid) {
            shortcuts += Shortcut(
                icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_mail),
                label = getString(pl.norririo.library.translationsLibrary.R.string.send),
                clickListener = {
                    analytics.event.detail.openEmail()
                    appEventDetail.email.writeTo(requireContext())
                }
            )
        }

        if (appEventDetail.www.isValid) {
            shortcuts += Shortcut(
                icon = Photo.Resource.from(pl.norririo.dormeren.commonModel.R.drawable.ic_www),
                label = getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.visit_the_website),
                clickListener = {
                    analytics.event.detail.openWww()
                    appEventDetail.www.openInBrowser(requireContext())
                }
            )
        }

        // Each shortcut becomes one QuickActionsView, added to infoLayout in list order.
        shortcuts.map { QuickActionsView(requireContext(), it) }
            .forEach { button -> viewBinding.infoLayout.addView(button) }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>, sounds: List<ItemMultimedia.Sound>) {

        // Only items with no role are used. Every Image becomes a photo at photoSize with its
        // description, while only the first Youtube item is kept.
        val images = multimedia
            .filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ApplicationSettings.photoSize) }

        val youtube = multimedia
            .filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Youtube>()
            .firstOrNull()

        renderImages(images)
        renderYoutube(youtube)
        renderSounds(sounds)
    }

    private fun renderImages(images: List<PhotoWithDescription>) {

        val photos = images.map { it.photo }
        // A new pager is built on each multimedia render and auto-scrolls every 5000 ms. Replacing
        // the fragment in the container swaps out any earlier pager.
        PagerBuilder()
            .setPlaceholder(pl.norririo.dormeren.commonModel.R.drawable.no_photo)
            .setScrollable(true, 5000L)
            .build()
            .also { pagerFragment ->

                pagerFragment.load(photos)
                childFragmentManager
                    .beginTransaction()
                    .replace(viewBinding.eventPhotoPagerContainer.id, pagerFragment)
                    .commit()

                pagerFragment.setOnItemClick {
                    // A tap on any page opens the gallery with the full image list, descriptions
                    // included.
                    startGallery(images)
                }
            }
    }

    private fun renderYoutube(multimedia: ItemMultimedia.ScaledPhoto.Youtube?) {

        multimedia?.let { youtubeItem ->
            viewBinding.youtubeLayout.root.showView()

            // The thumbnail URL comes from UrlProvider using the item's id. The separate key is
            // what gets passed to YouTubeActivity.
            Photo.Url(UrlProvider.getMultimediaUrl(youtubeItem.id.rawValue))
                .load(viewBinding.youtubeLayout.itemYoutubeThumb)
                .loadInto(viewBinding.youtubeLayout.itemYoutubeThumb)

            viewBinding.youtubeLayout.itemYoutubeThumb.onClick {

                Bundle().putURL(youtubeItem.key).also {
                    requireContext().startWithBundle(it, YouTubeActivity::class.java)
                }
            }
        }
    }

    private fun renderSounds(sound: List<ItemMultimedia.Sound>) {

        // Only the first sound is played. With no sounds, the audio layout is hidden.
        if (sound.isNotEmpty()) {
            viewBinding.audioLayout.showView()

            // loadAudio runs in both branches, but its result is used only on the first
            // initialisation.
            AudioFileLoader.loadAudio(sound.first().url).also { featureAudio ->
                if (viewModel.wasAudioInitialized.not()) {
                    // On the first load the audio goes into playerViewModel and the flag is set,
                    // so later renders reuse the existing controller instead of loading the audio
                    // again.
                    playerViewModel.load(featureAudio).also {
                        viewBinding.audioLayout.initialize(viewLifecycleOwner, it)
                        viewModel.wasAudioInitialized = true
                    }
                } else
                    playerViewModel.audioController?.also {
                        viewBinding.audioLayout.initialize(viewLifecycleOwner, it)
                    }
            }
        } else {
            viewBinding.audioLayout.hideView()
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {

        // Opens the gallery with the image list, including descriptions, shown over the current
        // context.
        GalleryScreen(images).show(requireContext())
    }

}
