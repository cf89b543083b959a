package pl.norririo.dormeren.featureSettings.viewModels

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_dormeren_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_dormeren_framework.tasks.DormerenTaskConstants
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.library.units.digitalInformation.DigitalInformation
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.featureSettings.view.OfflinePhotosDataView

/**
 * The offline-photos row of the settings. The photos kept for offline use are the image cache's
 * (see ImageManager): its size, clearing it, and the download task.
 */
class OfflinePhotosViewModel(private val application: Application, taskServiceObserver: TaskServiceObserver) : ViewModel() {

    private val filesSize = MutableStateFlow<DigitalInformation?>(null)

    private val mutableViewEvent = MutableSharedFlow<OfflineDataViewEffect>(extraBufferCapacity = 1)
    val viewEvent: Flow<OfflineDataViewEffect> = mutableViewEvent

    // One at a time, so a size read before a delete can't land after the delete's own read.
    private val sizeDispatcher = Dispatchers.IO.limitedParallelism(1)

    private val provider: FileProvider
        get() = FileProvider(Glide.getPhotoCacheDir(application) ?: application.cacheDir)

    init {
        // The size is read again each time the background tasks stop working (a download has
        // finished), as SettingsDatabaseViewModel checks again; start() reads it when the row opens.
        viewModelScope.launch(sizeDispatcher) {
            var working = false
            taskServiceObserver.observeService {
                if (working && it !is TaskServiceState.WORKING) filesSize.value = provider.getSize()
                working = it is TaskServiceState.WORKING
            }
        }
    }

    fun start() {
        viewModelScope.launch(sizeDispatcher) { filesSize.value = provider.getSize() }
    }

    suspend fun bindViewModelFiles(lifecycleOwner: LifecycleOwner, view: OfflinePhotosDataView) {
        filesSize.filterNotNull().flowWithLifecycle(lifecycleOwner.lifecycle).collect { size ->
            view.filesSize.text = size.toString()
            view.clearFiles.setVisibilityBoolean(size > DigitalInformation(0.0))
        }
    }

    fun onDeleteClick() {
        viewModelScope.launch(sizeDispatcher) {
            Glide.get(application).clearDiskCache()
            filesSize.value = provider.getSize()
        }
    }

    fun onSynchronizeClick() {
        mutableViewEvent.tryEmit(
            if (isOnline()) {
                OfflineDataViewEffect.Synchronize(listOf(DormerenTaskConstants.DOWNLOAD_PICTURES_TASK to 1))
            } else {
                OfflineDataViewEffect.NoInternetError
            },
        )
    }

    private fun isOnline(): Boolean {
        val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
