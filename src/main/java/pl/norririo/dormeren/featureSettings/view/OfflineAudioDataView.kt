/*
 * Fills the shared offline-data settings panel with audio content. The binding is inflated
 * straight into this view, and each overridden property hands one of its child views to the parent
 * class. The parent's shared logic then works on this layout's views. bindViewModel connects the
 * panel to the view model: it starts the view model's file binding in a coroutine, sets the audio
 * icon and texts, and sends delete and synchronize clicks back to the view model.
 */
package pl.norririo.dormeren.featureSettings.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.dormeren.featureSettings.databinding.SettingsOfflineDataBinding
import pl.norririo.dormeren.featureSettings.viewModels.OfflineAudioViewModel

class OfflineAudioDataView(
    context: Context,
    attrs: AttributeSet?
) : OfflineDataView(
    context,
    attrs,
) {

    /**
     * Passing this as parent with attachToParent true makes the inflated layout a child of this
     * view, so every view returned below lives inside it.
     */
    private val viewBinding =
        SettingsOfflineDataBinding.inflate(context.layoutInflater, this, true)

    /**
     * Each override reads the binding on every access; progressView is the only one typed as
     * nullable here.
     */
    override val progressView: SeekBar?
        get() = viewBinding.progressView
    override val clearFiles: TextView
        get() = viewBinding.clearFiles
    override val synchronizeFiles: TextView
        get() = viewBinding.synchronizeFiles
    override val offlinePhotoIc: ImageView
        get() = viewBinding.offlinePhotoIc
    override val offlinePhotosText: TextView
        get() = viewBinding.offlinePhotosText
    override val offlinePhotoInfo: TextView
        get() = viewBinding.offlinePhotoInfo
    override val downloadedInfo: TextView
        get() = viewBinding.downloadedInfo
    override val offlineDataRoot: ViewGroup
        get() = viewBinding.offlineDataRoot
    override val errorIcon: ImageView
        get() = viewBinding.errorIcon
    override val loadingProgress: View
        get() = viewBinding.loadingProgress
    override val filesSize: TextView
        get() = viewBinding.filesSize
    override val arrowIcon: ImageView
        get() = viewBinding.arrowIcon

    fun bindViewModel(viewModel: OfflineAudioViewModel, lifecycleOwner: LifecycleOwner, fileProvider: FileProvider) {
        // The coroutine runs in the owner's lifecycleScope, so it is cancelled when that lifecycle
        // is destroyed, without any manual cleanup.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.bindViewModelFiles(lifecycleOwner = lifecycleOwner, this@OfflineAudioDataView)
        }
        // Sets the headphones icon plus the audio label, info text and downloaded message, all
        // read from string resources through this view's context.
        bind(
            dataIc = pl.norririo.dormeren.featureSettings.R.drawable.headphones_ic,
            dataType = context.getString(pl.norririo.library.translationsLibrary.R.string.audio),
            dataInfo = context.getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.msg_offline_audio_info),
            downloadedMessage = context.getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.downloaded_audio_files),
        )
        // The delete handler captures the fileProvider passed in here, so every later delete click
        // uses that same provider.
        setOnDeleteClick { viewModel.onDeleteClick(fileProvider) }
        setOnSynchronizeClick { viewModel.onSynchronizeClick() }
    }
}
