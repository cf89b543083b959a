package pl.norririo.dormeren.featureSettings.viewModels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.norririo.framework.core_dormeren_framework.settings.viewModel.offlineData.OfflineDataViewEffect

/**
 * The raster offline map of the settings. The app's offline map is the vector one
 * (VectorTilesViewModel, the offline_maps row), so this one has no row, downloads nothing and
 * sends no effect.
 */
class OfflineMapViewModel : ViewModel() {

    private val mutableViewEvent = MutableSharedFlow<OfflineDataViewEffect>()
    val viewEvent: Flow<OfflineDataViewEffect> = mutableViewEvent

    fun start() {
    }
}
