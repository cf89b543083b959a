/*
 * Connects the home search widget to HomeViewModel. Typed queries go to search, results from
 * searchResults are shown as they arrive, and a chosen result is opened through AppNavigation
 * according to its type. render must be called after the fragment's view exists, because
 * collection uses the fragment's viewLifecycleOwner. show and hide open or close the field
 * together with this view's visibility.
 */
package pl.dormeren.bialapodlaska.ui.home.search

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.dormeren.bialapodlaska.databinding.SearchViewBinding
import pl.dormeren.bialapodlaska.ui.home.HomeFragment
import pl.dormeren.bialapodlaska.ui.home.HomeViewModel
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.screenSearch.ScreenSearchResult
import pl.norririo.dormeren.guideCommon.search.result.ArticleSearchResult
import pl.norririo.dormeren.guideCommon.search.result.PlaceSearchResult
import pl.norririo.dormeren.guideCommon.search.result.TripSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.showView

/**
 * The home screen's search over the guide and the app's screens; a chosen result opens its screen.
 */
class SearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated at construction and attached as a child of this layout.
     */
    private val viewBinding = SearchViewBinding.inflate(layoutInflater, this, true)

    fun render(homeFragment: HomeFragment, viewModel: HomeViewModel, navigation: AppNavigation) {
        with(viewBinding.customHomeSearch) {
            // Each query change starts a new search, and the view model cancels the one before it.
            onQueryChanged = viewModel::search
            onResultSelected = { result -> open(result, navigation) }
        }
        val lifecycleOwner = homeFragment.viewLifecycleOwner
        // Collection follows the fragment's view lifecycle, not this view's, and pauses while that
        // lifecycle is below STARTED.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.searchResults
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect { viewBinding.customHomeSearch.showResults(it) }
        }
    }

    /**
     * The field is opened only after the view is visible; hide does the same steps in reverse
     * order.
     */
    fun show() {
        showView()
        viewBinding.customHomeSearch.openField()
    }

    fun hide() {
        viewBinding.customHomeSearch.closeField()
        hideView()
    }

    /**
     * A result of any type not listed here does nothing when chosen.
     */
    private fun open(result: SearchResult, navigation: AppNavigation) {
        when (result) {
            is PlaceSearchResult -> navigation.openPlaceDetail(result.itemId)
            is TripSearchResult -> navigation.openTripDetail(result.itemId)
            is ArticleSearchResult -> navigation.openArticleDetail(result.itemId)
            is ScreenSearchResult -> result.screen.open(navigation)
        }
    }
}
