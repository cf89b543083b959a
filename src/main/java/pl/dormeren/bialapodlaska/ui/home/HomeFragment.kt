/*
 * Builds the home screen. It wires two recommendation widgets to the shared view model and turns
 * scrolling of the home scroll view into a 0..1 progress value for the logo and its background. It
 * also implements the recommendation, shortcut and menu port interfaces, and forwards each call to
 * the navigation object supplied by the parent activity. All wiring happens in
 * onViewStateRestored, once the view exists, and onDestroyView detaches the scroll listener again.
 * The search view and the back callback share state: opening search enables the callback, and
 * closing search by back press or on resume disables it.
 */
package pl.dormeren.bialapodlaska.ui.home

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.px2dip
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.dormeren.analytics.Analytics
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonModel.features.FeatureFlags
import pl.norririo.dormeren.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.dormeren.commonUi.menu.MenuPort
import pl.norririo.dormeren.componentEvent.recommended.RecommendedEventsPort
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideModel.article.recommended.RecommendedArticlesPort
import pl.norririo.dormeren.guideModel.place.recommended.RecommendedPlaceListPort
import pl.norririo.dormeren.guideModel.trip.recommended.RecommendedTripListPort
import pl.norririo.dormeren.dormerenCommon.location.LocationCacheLoader
import pl.dormeren.bialapodlaska.databinding.FragmentHomeBinding
import pl.dormeren.bialapodlaska.ui.home.shortcuts.ShortcutsPort
import pl.dormeren.bialapodlaska.ui.home.widgets.widget1.Widget1
import pl.dormeren.bialapodlaska.ui.home.widgets.widget2.Widget2

/**
 * This instance is passed as the port to both widgets and to the search view, so their clicks come
 * back here as port calls.
 */
class HomeFragment : Fragment(),
    RecommendedPlaceListPort,
    ShortcutsPort,
    RecommendedTripListPort,
    RecommendedArticlesPort,
    RecommendedEventsPort,
    MenuPort {

    /**
     * onCreateView hands this binding's root to the framework, so every view reached through
     * viewBinding elsewhere belongs to the tree actually on screen.
     */
    private val viewBinding by lazyFragment { FragmentHomeBinding.inflate(layoutInflater) }
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * This is a getter, not a stored value: each navigation call reads appNavigation from the
     * activity's provider at that moment.
     */
    private val navigation get() = appNavigationProvider.appNavigation

    /**
     * The Koin sharedViewModel gives the host activity's instance, so other fragments of that
     * activity see the same loaded state.
     */
    private val viewModel by sharedViewModel<HomeViewModel>()
    private val languageConfiguration by inject<LanguageConfiguration>()
    private val analytics by inject<Analytics>()
    private val featureFlags by inject<FeatureFlags>()
    /**
     * The listener is kept so onDestroyView can remove the same instance it registered, and it is
     * reset to null there.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * The callback starts disabled, so back presses reach other handlers until search is opened.
     * It disables itself before hiding the search, so the next back press goes elsewhere.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            this.isEnabled = false
            viewBinding.searchView.hide()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // The view has left the window by now; the window's observer, which holds the listener, is
        // the decor view's.
        scrollChangedListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it) }
        scrollChangedListener = null
        super.onDestroyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        LocationCacheLoader.loadWithoutPermission()

        setupSearch()

        val scrollListener = object :
            ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                try {
                    // The ratio is capped at 1 above but not below. For example, scrollY 300 with
                    // max 600 gives 0.5, and scrollY 900 gives 1.5, which is capped to 1.
                    fun calcPerc(scrollY: Int, max: Int): Float {
                        val f = scrollY.toFloat() / max.toFloat()
                        return if (f > 1) 1f else f
                    }

                    if (viewBinding.homeScrollView == null) return
                    val scrollY = viewBinding.homeScrollView.scrollY
                    val max = viewBinding.homeScrollView.maxScrollAmount

                    val percentage = calcPerc(scrollY, max)
                    // A negative ratio becomes 0, so both progress values stay within 0..1. The
                    // logo and its background always get the same value.
                    viewBinding.logo.root.progress = if (percentage < 0) 0f else percentage
                    viewBinding.logoBg.root.progress = if (percentage < 0) 0f else percentage
                } catch (e: Throwable) {
                    // failures while updating the logo progress are ignored
                }
            }
        }
        scrollChangedListener = scrollListener
        // The listener is added to a tree observer, so it fires on any scroll in that view tree.
        // Each call reads the scroll view's current position rather than relying on what scrolled.
        viewBinding.homeScrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)

        viewModel.load()
        // A new Widget1 is built every time the view state is restored. It is bound to the current
        // binding and tied to viewLifecycleOwner rather than to the fragment.
        Widget1(
            viewBinding = viewBinding.recommendedPlaces,
            widget1Model = viewModel.widget1Model,
            recommendedPlacePort = this
        ).startListening(viewLifecycleOwner)

        Widget2(
            viewBinding = viewBinding.recommendedTrips,
            widget2Model = viewModel.widget2Model,
            recommendedPlacePort = this
        ).startListening(viewLifecycleOwner)

        // Once resumed: before that no activity is in the foreground to ask through.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.askForPushPermission() }

        setupActionButtons()

        // Registering with viewLifecycleOwner makes AndroidX remove the callback when this view is
        // destroyed, so a recreated view does not stack callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )



        setupInsets()
        setupViewsParam()

    }

    private fun setupActionButtons() {
        viewBinding.logo.mainScreenActionBtns.openMenu onClick {
            analytics.homeScreen.openMenu()
            openMenu()
        }
        viewBinding.logo.mainScreenActionBtns.openSearch onClick {
            analytics.homeScreen.openSearch()
            viewBinding.searchView.show()
            // The callback is enabled only after search is shown, so the next back press hides the
            // search instead of leaving the screen.
            backCallback.isEnabled = true
        }

        // The flags offer every enabled language. Picking one logs its code first and then applies
        // it through setLanguage.
        viewBinding.logo.mainScreenActionBtns.languageFlagContainer.initialize(
            languageConfiguration.getAllEnabled(),
            childFragmentManager
        ) { language ->
            analytics.homeScreen.changeLanguage(language.languageCode)
            setLanguage(language.languageCode)
        }

    }

    private fun setupInsets() {
        // The insets are returned unconsumed, so child views still receive them after the logo has
        // been adjusted.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            val padding = dip(12)
            viewBinding.logo.root.apply {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Moving the logo down by the top system inset keeps it out from under the
                    // status bar.
                    topMargin = insets.systemWindowInsetTop
                }
            }
            insets
        }
    }

    private fun setupViewsParam() {
        // Screen height in dp drives both offsets below. For a height of 800, topMargin is
        // dip(123.12) and bannerHeight is dip(437.4384).
        val dispHeight =
            this@HomeFragment.px2dip(Resources.getSystem().displayMetrics.heightPixels)

        // offsets are proportional to the screen height
        val topMargin = dip(dispHeight * .1539f)
        val bannerHeight = dip(dispHeight * .546798f)
        viewBinding.logo.root.updateLayoutParams<ViewGroup.LayoutParams> {
            height = bannerHeight
        }

        viewBinding.homeScrollView.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = topMargin
            }
            // The scroll view already starts topMargin below the top, so a padding of bannerHeight
            // minus topMargin puts its first content at the banner's bottom edge. With the numbers
            // above, that padding is about dip(314.3).
            setTopPadding((bannerHeight - topMargin))
        }
    }

    private fun setupSearch() {
        viewBinding.searchView.render(
            homeFragment = this@HomeFragment,
            viewModel = viewModel,
            navigation = navigation
        )
    }

    private fun setLanguage(language: String) {
        // A new manager is created on each change, with the application's default language as its
        // default.
        val languageManager =
            LanguageManager(defaultLanguageCode = DormerenApplication.defaultLanguage)
        languageManager.setLanguage(language)
    }

    override fun navigateToPlaceDetail(placeId: ItemId) {
        // If the ItemId is not an Id, the cast throws ClassCastException instead of navigating.
        navigation.openPlaceDetail(placeId as Id)
    }

    override fun navigateToTripDetail(tripId: ItemId) {
        navigation.openTripDetail(tripId as Id)
    }

    override fun startArticleDetail(itemId: ItemId) {
        navigation.openArticleDetail(itemId as Id)
    }

    /**
     * From here on, the open overrides map one to one onto navigation calls, except that
     * openQrFinder calls openQr.
     */
    override fun openArticles() {
        navigation.openArticles()
    }

    override fun openPlaces() {
        navigation.openPlaces()
    }

    override fun openTrips() {
        navigation.openTrips()
    }

    override fun startEventDetail(itemId: ItemId) {
        navigation.openEventDetail(eventId = itemId as Id)
    }

    override fun openEvents() {
        navigation.openEvents()
    }

    override fun openCategories() {
        navigation.openCategories()
    }

    override fun openWasteCollection() {
        navigation.openWasteCollection()
    }

    override fun openFavourites() {
        navigation.openFavourites()
    }

    override fun openQrFinder() {
        navigation.openQr()
    }

    override fun openPublicTransport() {
        navigation.openPublicTransport()
    }

    override fun openQuests() {
        navigation.openQuests()
    }

    override fun openMap() {
        navigation.openMap()
    }

    override fun openSettings() {
        navigation.openSettings()
    }

    override fun openAudioGuide() {
        navigation.openAudioGuide()
    }

    override fun openWeather() {
        navigation.openWeather()
    }

    override fun openOffers() {
        navigation.openOffers()
    }

    override fun openReportProblem() {
        navigation.openReportProblem()
    }

    override fun openSavedTrips() {
        navigation.openSavedTrips()
    }

    override fun openAboutTheRegion() {
        navigation.openAboutTheRegion()
    }

    override fun openNews() {
        navigation.openNews()
    }

    override fun openPostcard() {
        navigation.openPostcard()
    }

    override fun openPollutions() {
        navigation.openPollutions()
    }

    override fun openAboutApp() {
        navigation.openAboutApp()
    }

    override fun openMenu() {
        navigation.openMenu()
    }

    /**
     * The search is closed, and its back handling turned off, every time the fragment returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Disabling the callback here matters because the search is hidden anyway, and an enabled
        // callback would take the next back press without any visible effect.
        backCallback.isEnabled = false
        viewBinding.searchView.hide()
    }
}
