/*
 * Holds the home screen's state: two widget models that load on demand, and a StateFlow of search
 * results fed by search. The repositories are handed to the widget models when the view model is
 * built. load must be called before the widgets show anything. search may be called on every
 * keystroke, because each call cancels the job of the previous one.
 */
package pl.dormeren.bialapodlaska.ui.home

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.dormeren.bialapodlaska.ui.home.widgets.widget1.Widget1Model
import pl.dormeren.bialapodlaska.ui.home.widgets.widget2.Widget2Model
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.dormeren.commonModel.model.event.repository.AppEventRepository
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.dormeren.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * The home screen's state: the recommended places and trips widgets and the results of the home
 * search.
 */
class HomeViewModel(
    placeRepository: AppPlaceRepository,
    tripRepository: AppTripRepository,
    articleRepository: AppArticleRepository,
    eventRepository: AppEventRepository,
    favouritesRepository: FavouritesRepository,
    private val coroutinePermissions: CoroutinePermissions,
    private val searchEngine: SearchEngine,
) : ViewModel() {

    /**
     * Both widget models run in viewModelScope, so their work is cancelled when this view model is
     * cleared.
     */
    val widget1Model = Widget1Model(viewModelScope, placeRepository, favouritesRepository)

    val widget2Model = Widget2Model(viewModelScope, tripRepository, favouritesRepository)

    private val mutableSearchResults = MutableStateFlow<List<SearchResult>>(emptyList())
    val searchResults: StateFlow<List<SearchResult>> = mutableSearchResults

    /**
     * The job of the latest search, kept so that the next call can cancel it.
     */
    private var searchJob: Job? = null

    fun load() {
        widget1Model.load()
        widget2Model.load()
    }

    /**
     * Replaces the results with those of [query]; a search still running for an older query is
     * dropped.
     */
    fun search(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // A blank query such as "  " empties the results without consulting the engine.
            mutableSearchResults.value = if (query.isBlank()) emptyList() else searchEngine.search(query)
        }
    }

    /**
     * Asks once for the permission to show notifications, which Android 13 and later require.
     */
    fun askForPushPermission() {
        // Below API 33, notifications need no runtime permission, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        // Runs in viewModelScope, so a pending request is cancelled along with the view model.
        viewModelScope.launch {
            coroutinePermissions.requestNotifications()
        }
    }
}
