/*
 * Inflates its own layout and renders each VectorTilesViewState into three views: a progress bar,
 * a size-or-percentage label and a single action button. The button's text switches between
 * download and delete. The owner pushes states through renderState and sets the tap handler with
 * setActionClick; the view itself never decides what the tap does.
 */
package pl.norririo.dormeren.featureSettings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import pl.norririo.componentOfflineMap.downloader.Progress
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewState
import pl.norririo.library.units.digitalInformation.DigitalInformation
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.featureSettings.R

/**
 * The offline vector map row of the settings: download while nothing is on the device, the progress
 * of a running download, and the map's size with a delete action once it is ready.
 */
class OfflineVectorMapDataView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * This block must come before the findViewById property initialisers so the children exist
     * when those lookups run. If it were moved below them, the non-null properties would be left
     * without their views.
     */
    init {
        context.layoutInflater.inflate(R.layout.settings_offline_vector_map_data, this, true)
    }

    private val action: TextView = findViewById(R.id.synchronize_files)
    private val filesSize: TextView = findViewById(R.id.files_size)
    private val loadingProgress: ProgressBar = findViewById(R.id.loading_progress)

    fun renderState(state: VectorTilesViewState) {
        loadingProgress.setVisibilityBoolean(state.isDownloading)
        action.setVisibilityBoolean(!state.isDownloading)
        val progress = state.progress
        // Only a Percent progress makes the bar determinate and sets its value. Any other Progress
        // kind leaves it spinning, with its old value untouched.
        loadingProgress.isIndeterminate = progress !is Progress.Percent
        if (progress is Progress.Percent) loadingProgress.progress = progress.value
        // The label shows once the map is ready or while a percentage is known. For example,
        // isDownloading with Percent(40) gives "40%"; otherwise the label shows sizeBytes
        // formatted by DigitalInformation.
        filesSize.setVisibilityBoolean(state.isReadyToUse || progress is Progress.Percent)
        filesSize.text = when {
            state.isDownloading && progress is Progress.Percent -> "${progress.value}%"
            else -> DigitalInformation(state.sizeBytes.toDouble()).toString()
        }
        // The one button either downloads or deletes, depending on readiness. While a download
        // runs it is hidden, so its text does not matter then.
        action.setText(if (state.isReadyToUse) R.string.settings_delete_files else R.string.settings_download_files)
    }

    fun setActionClick(onAction: () -> Unit) {
        action.onClick { onAction() }
    }
}
