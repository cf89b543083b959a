/*
 * Turns the offline vector map download into screen state. Every change passes through one shared
 * flow of results, and each result is merged into the current state and published through
 * viewState. At creation the view model emits Idle and then forwards the downloader's status
 * stream, with statuses that map to null dropped. download emits an indeterminate progress result,
 * caches the category marker icons and then starts the tile download. remove resets the state to
 * Idle and deletes the downloaded map.
 */
package pl.norririo.componentOfflineMap.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.componentOfflineMap.downloader.Progress
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloader
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewResult
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewState
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.guide.repository.CategoryRepository
import pl.norririo.framework.dormeren_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.dormeren.coretreespotbridge.multimedia.UrlProvider

class VectorTilesViewModel(
    private val vectorTilesDirectory: VectorMapTilesDirectory,
    private val vectorTilesDownloader: VectorTilesDownloader
) : ViewModel() {

    /**
     * This shared flow has no replay, so a result emitted while no collector is subscribed is
     * lost.
     */
    private val viewResult = MutableSharedFlow<VectorTilesViewResult>()
    private val mutableViewState = MutableStateFlow(VectorTilesViewState())
    val viewState: StateFlow<VectorTilesViewState> = mutableViewState

    init {
        viewResult.onEach { result ->
            val newState = result.toViewState(viewState.value)
            mutableViewState.emit(newState)
        }.launchIn(viewModelScope)

        // observe keeps collecting for as long as the downloader's flow stays open, so it runs in
        // its own coroutine instead of blocking init.
        viewModelScope.launch { observe() }
    }

    fun download(): Job = viewModelScope.launch {
        viewResult.emit(VectorTilesViewResult.Downloading(Progress.Indeterminate))
        val imageManager = DormerenApplication.imageManager
        // Category marker icons are cached before the tiles are downloaded
        getCategoryMarkers().forEach {
            val markerUrl = UrlProvider.getCategoryMarkerUrl(
                it.id,
                DormerenApplication.settings.defaultMarkerIconSize,
            )
            imageManager.downloadToCache(markerUrl)
        }
        vectorTilesDownloader.download()
    }

    private suspend fun getCategoryMarkers(): List<ItemCategory> {
        // The query requests categories with their name and marker. Only those whose marker flag
        // is true are kept.
        return CategorySqlBuilder().withName().withMarker()
            .let { sqlBuilder ->
                CategoryRepository().simpleGetAndConvertItems(sqlBuilder.buildSql())
            }
            .filter { it.marker }
    }

    private suspend fun observe() {
        setIdle()
        val observer = vectorTilesDownloader
            .observe()
            .mapNotNull { status -> status.toViewResult() }
        viewResult.emitAll(observer)
    }

    private suspend fun setIdle() {
        viewResult.emit(VectorTilesViewResult.Idle)
    }

    fun remove(): Job = viewModelScope.launch {
        // Idle is emitted before the deletion, and any later status from the downloader's stream
        // will replace it.
        setIdle()
        vectorTilesDirectory.removeDownloadedMap()
    }
}
