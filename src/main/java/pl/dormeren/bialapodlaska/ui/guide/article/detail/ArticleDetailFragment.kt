/*
 * Shows one guide article: the item id from the fragment arguments is passed to the article view
 * model, and the view model's state and one-shot effects are then collected and rendered into the
 * binding. The rendered parts are the name, the expandable description, the date, a photo pager
 * that opens a gallery, and an audio player. Setup runs in onViewStateRestored, so every new view
 * registers its listeners and collectors again, all tied to viewLifecycleOwner. The two view
 * models share one back stack entry. A flag kept in the article view model ensures the audio
 * controller is loaded once and only rebound on later views.
 */
package pl.dormeren.bialapodlaska.ui.guide.article.detail

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import java.text.SimpleDateFormat
import pl.norririo.framework.core_database.language.LanguageManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.toDefaultString
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.analytics.Analytics
import pl.norririo.dormeren.commonAudio.AudioFileLoader
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.commonModel.model.article.AppArticleDetail
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.getItemId
import pl.norririo.dormeren.guideCommon.multimedia.ItemMultimedia
import pl.norririo.dormeren.guideCommon.multimedia.filterNoRole
import pl.norririo.dormeren.guideModel.article.detail.ArticleDetailViewEffect
import pl.norririo.dormeren.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.dormeren.guideModel.article.detail.ArticleDetailViewState
import pl.norririo.dormeren.dormerenCommon.gallery.GalleryScreen
import pl.norririo.dormeren.dormerenCommon.gallery.PhotoWithDescription
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.FragmentArticleDetailBinding

class ArticleDetailFragment: Fragment() {

    val viewBinding by lazyFragment { FragmentArticleDetailBinding.inflate(layoutInflater) }

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()

    // View models are scoped to the navigation graph's back stack entry and created through Koin
    private val viewModel: ArticleDetailViewModel by createViewModelLazy(
        ArticleDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_article_detail).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )
    private val playerViewModel: PlayerViewModel by createViewModelLazy(
        PlayerViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_article_detail).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )
    private val analytics: Analytics by inject()

    /**
     * Read through the provider on each access, so the activity's navigation is looked up only
     * when it is used, such as on a menu click.
     */
    private val appNavigation: AppNavigation get() = appNavigationProvider.appNavigation


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }


    /**
     * Runs after the view exists and any saved view state has been applied. Because it repeats for
     * each recreated view, the state is loaded and the listeners are attached again each time.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupInitialViews()
        // Precondition: the fragment must be opened with arguments that carry an item id.
        // Otherwise the !! throws and the screen crashes.
        val itemId = arguments?.getItemId()!!
        setupViewModel(itemId)
        setupInsets()
        prepareBottomAppBar()
    }


    private fun setupInitialViews() {
        with(viewBinding) {
            val description = articleDescription
            // The same button toggles the text. When collapsed, it expands it. When expanded, it
            // scrolls back to the top before collapsing. Both branches animate the change within
            // the scroll view.
            description.onReadMoreClicked = {
                if (description.collapsed) {
                    TransitionManager.beginDelayedTransition(articleDetailScroll)
                    description.readMore()
                } else {
                    TransitionManager.beginDelayedTransition(articleDetailScroll)
                    articleDetailScroll.smoothScrollTo(0, 0)
                    description.collapse()
                }
            }
        }
    }




    // Moves the title below the status bar in proportion to how far the app bar is collapsed
    private fun setupInsets() {
        // Shared by both listeners. It stays 0 until the first insets arrive, so until then the
        // title gets no extra top padding.
        var insetTop = 0
        with(viewBinding) {
            articleDetailAppBarLayout.addOnOffsetChangedListener { appBarLayout, offset ->
                val offsetPercent =
                    offset.toDouble() / (appBarLayout.measuredHeight - name.measuredHeight) * -1.0
                name.setTopPadding((insetTop * offsetPercent).toInt())
            }
        }
        // Only records the top system inset and returns the insets unchanged. The new value takes
        // effect at the next app bar offset change.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            insetTop = insets.systemWindowInsetTop
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }



    /**
     * Asks for the article on every view creation. State and effects are collected in separate
     * coroutines, so neither blocks the other. flowWithLifecycle stops collecting below STARTED
     * and resumes when the lifecycle is started again.
     */
    private fun setupViewModel(itemId: ItemId) {
        viewModel.loadArticle(itemId)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getViewState()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderEvent)
        }
    }



    /**
     * The only effect handled logs the screen opening with the raw article id and its name.
     */
    private fun renderEvent(viewEvent: ArticleDetailViewEffect) {
        when (viewEvent) {
            is ArticleDetailViewEffect.SendAnalytics -> {
                analytics.article.detail.openScreen(viewEvent.id.rawValue, viewEvent.name)
            }
        }
    }

    /**
     * Checked in priority order: success with data, then error, then loading. Success without data
     * falls through to the other flags, and if none is set the view is left unchanged.
     */
    private fun renderViewState(viewState: ArticleDetailViewState) {
        val data = viewState.articleDetail
        if (viewState.showSuccess && data != null) {
            renderSuccess(data)
        } else if (viewState.showError) {
            renderError()
        } else if (viewState.showLoading) {
            renderLoading()
        }
    }


    private fun renderLoading() = with(viewBinding) {
        progress.showView()
    }

    /**
     * An error only hides the progress indicator. No message is shown.
     */
    private fun renderError() = with(viewBinding) {
        progress.hideView()
    }

    private fun renderSuccess(articleDetail: AppArticleDetail) {
        viewBinding.progress.hideView()
        with(viewBinding) {
            name.text = articleDetail.name
            articleDescription.render(articleDetail.description, articleDetail.params, null, null)
            renderDate(articleDetail)
            renderMultimedia(articleDetail.multimedia)
            renderSounds(articleDetail.titledAudio)
        }
    }

    private fun renderDate(articleDetail: AppArticleDetail) {
        if (articleDetail.dateAdd != null) {
            viewBinding.date.showView()
            // A new formatter is built on each render with the current app locale: two-digit day,
            // abbreviated month name, four-digit year.
            val format = SimpleDateFormat("dd MMM yyyy", LanguageManager.currentLocale)
            viewBinding.date.text = articleDetail.dateAdd?.toDefaultString(format)
        } else {
            viewBinding.date.hideView()
        }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Only multimedia without a role is shown, then only scaled images, each converted at the
        // configured photo size.
        val noRoleMultimedia = multimedia.filterNoRole()
        val images = noRoleMultimedia.filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
        val photos = images.map { it.getWithDescription(ApplicationSettings.photoSize) }
        renderImages(photos)
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val photos = images.map { it.photo }
        // Each success render builds a new pager fragment and replaces the previous one in the
        // container.
        val pager = PagerBuilder()
            .setPlaceholder(pl.norririo.dormeren.commonModel.R.drawable.no_photo)
            .setScrollable(true, 5000)
            .build()
        pager.load(photos)
        childFragmentManager.beginTransaction()
            .replace(viewBinding.articlePhotoPagerContainer.id, pager as Fragment)
            .commit()
        // The pager receives only the photos, while the gallery receives the full list with
        // descriptions.
        pager.setOnItemClick { startGallery(images) }
    }

    /**
     * Only the first sound is played. With an empty list the audio layout is hidden.
     */
    private fun renderSounds(sound: List<ItemMultimedia.Sound>) = with(viewBinding) {
        if (sound.isNotEmpty()) {
            audioLayout.showView()
            val audio = AudioFileLoader.loadAudio(sound.first().url)
            // The flag lives in the view model, so it outlives the view. The first view loads the
            // audio into the player, and later views rebind the existing controller. If that
            // controller is null, nothing is bound.
            if (!viewModel.wasAudioInitialized) {
                val controller = playerViewModel.load(audio)
                audioLayout.initialize(viewLifecycleOwner, controller)
                viewModel.wasAudioInitialized = true
            } else {
                playerViewModel.audioController?.let { controller ->
                    audioLayout.initialize(viewLifecycleOwner, controller)
                }
            }
        } else {
            audioLayout.hideView()
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        // The gallery opening is logged before the gallery is shown.
        analytics.article.detail.openPhotoGallery()
        val gallery = GalleryScreen(images)
        gallery.show(requireContext())
    }

}
