/*
 * Inflates the shared offline-data layout into itself and exposes each of its children to the base
 * row through getters that read the binding. It has no view-model wiring of its own, so only the
 * base bind and click setters can fill it.
 */
package pl.norririo.dormeren.featureSettings.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.dormeren.featureSettings.databinding.SettingsOfflineDataBinding

/**
 * Quests variant of OfflineDataView, with its views taken from SettingsOfflineDataBinding. The app
 * has no quests, so the settings leave this row hidden and unbound.
 */
class OfflineQuestsDataView(
    context: Context,
    attrs: AttributeSet?
) : OfflineDataView(
    context,
    attrs,
) {

    /**
     * Attached as this frame's child at construction. It is initialised after the base
     * constructor, so the base's own initialisation must not reach the getters below.
     */
    private val viewBinding =
        SettingsOfflineDataBinding.inflate(context.layoutInflater, this, true)

    /**
     * Same mapping as the photos row: each getter returns the matching child of the inflated
     * layout on every read. As a result, quests use the same field names, offlinePhotoIc included.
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
}
