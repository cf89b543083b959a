/*
 * Keeps the audio files' size in a state flow, pushes it into the audio row, and turns download
 * taps into one-shot effects. start reads the size on the IO dispatcher. bindViewModelFiles then
 * writes each non-null size into the row while the owner is at least started. A delete clears the
 * given provider and reads its size again so the row updates. A download tap emits either a
 * Synchronize effect or NoInternetError for the screen to handle.
 */
package pl.norririo.dormeren.featureSettings.viewModels

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.core_dormeren_framework.file.FileType
import pl.norririo.framework.core_dormeren_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_dormeren_framework.tasks.DormerenTaskConstants
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.library.units.digitalInformation.DigitalInformation
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.featureSettings.view.OfflineAudioDataView

/** The offline-audio row of the settings: the size of the audio files on the device, download and delete. */
class OfflineAudioViewModel(private val application: Application) : ViewModel() {

    /**
     * Null until the first read; filterNotNull keeps the row from showing zero before the real
     * size is known.
     */
    private val filesSize = MutableStateFlow<DigitalInformation?>(null)

    /**
     * One buffer slot lets tryEmit succeed while a collector is still busy with the previous
     * effect. With no collector at all, the effect is not kept.
     */
    private val mutableViewEvent = MutableSharedFlow<OfflineDataViewEffect>(extraBufferCapacity = 1)
    val viewEvent: Flow<OfflineDataViewEffect> = mutableViewEvent

    fun start() {
        val provider = DormerenApplication.fileSettings.getFileProvider(FileType.AUDIO)
        // getSize may touch the disk, so it runs on the IO dispatcher; a state flow's value may be
        // set from any thread.
        viewModelScope.launch(Dispatchers.IO) { filesSize.value = provider.getSize() }
    }

    suspend fun bindViewModelFiles(lifecycleOwner: LifecycleOwner, view: OfflineAudioDataView) {
        filesSize.filterNotNull().flowWithLifecycle(lifecycleOwner.lifecycle).collect { size ->
            view.filesSize.text = size.toString()
            // The delete action shows only for a size above zero bytes, so an empty folder hides
            // it.
            view.clearFiles.setVisibilityBoolean(size > DigitalInformation(0.0))
        }
    }

    /**
     * The size read afterwards comes from the same provider the caller passed, so the row shows
     * what remains after the delete.
     */
    fun onDeleteClick(provider: FileProvider) {
        viewModelScope.launch(Dispatchers.IO) {
            provider.deleteAll()
            filesSize.value = provider.getSize()
        }
    }

    fun onSynchronizeClick() {
        // Connectivity is checked at tap time. The 1 paired with the task constant is passed on
        // unchanged inside the Synchronize effect.
        mutableViewEvent.tryEmit(
            if (isOnline()) {
                OfflineDataViewEffect.Synchronize(listOf(DormerenTaskConstants.DOWNLOAD_AUDIO_TASK to 1))
            } else {
                OfflineDataViewEffect.NoInternetError
            },
        )
    }

    private fun isOnline(): Boolean {
        val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities are null, and == true turns that into false,
        // which leads to NoInternetError.
        return connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
