/*
 * Inflates the shared offline-data layout into itself and hands its children to the base row
 * through getters, then connects the row to OfflinePhotosViewModel. bindViewModel starts the size
 * collection in the owner's lifecycle scope, fills the row's fixed icon and texts, and forwards
 * the delete and download taps to the view model. It must run after construction, because every
 * getter reads viewBinding, which is set only once this class's own initialiser has run.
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
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.dormeren.featureSettings.databinding.SettingsOfflineDataBinding
import pl.norririo.dormeren.featureSettings.viewModels.OfflinePhotosViewModel

/**
 * Photos variant of OfflineDataView, with its views taken from SettingsOfflineDataBinding.
 */
class OfflinePhotosDataView(
    context: Context,
    attrs: AttributeSet?
) : OfflineDataView(
    context,
    attrs,
) {

    /**
     * With attachToParent true, the layout's root becomes this frame's child. The property is
     * initialised only after the superclass constructor returns, so nothing in the base
     * constructor may reach the getters below.
     */
    private val viewBinding =
        SettingsOfflineDataBinding.inflate(context.layoutInflater, this, true)

    /**
     * Each override reads the binding on every access instead of storing the view. The base row
     * therefore always works on the children of this one inflated layout.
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

    fun bindViewModel(viewModel: OfflinePhotosViewModel, lifecycleOwner: LifecycleOwner) {
        // The collection suspends for as long as the owner's scope lives, so it gets its own
        // coroutine. Without that, the texts and click handlers below would not be set until the
        // scope ended.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.bindViewModelFiles(lifecycleOwner = lifecycleOwner, this@OfflinePhotosDataView)
        }
        // The icon and strings are fixed for the photos row. The size text and the delete button's
        // visibility come from the view model's collection instead.
        bind(
            dataIc = pl.norririo.dormeren.featureSettings.R.drawable.panorama_ic,
            dataType = context.getString(pl.norririo.library.translationsLibrary.R.string.photographs),
            dataInfo = context.getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.msg_offline_photos_info),
            downloadedMessage = context.getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.downloaded_photos),
        )
        // The taps only forward to the view model, which clears the image cache or emits the
        // download effect.
        setOnDeleteClick { viewModel.onDeleteClick() }
        setOnSynchronizeClick { viewModel.onSynchronizeClick() }
    }
}
