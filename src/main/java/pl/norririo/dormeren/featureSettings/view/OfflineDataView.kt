package pl.norririo.dormeren.featureSettings.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import pl.norririo.library.viewUtilsLibrary.onClick

/**
 * One offline-data row of the settings (photos, audio, …): what the data is, how much of it is on
 * the device, and the download and delete actions. Subclasses give the views; they are read only
 * after construction, as a subclass creates them after this base.
 */
abstract class OfflineDataView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    abstract val progressView: SeekBar?
    abstract val clearFiles: TextView
    abstract val synchronizeFiles: TextView
    abstract val offlinePhotoIc: ImageView
    abstract val offlinePhotosText: TextView
    abstract val offlinePhotoInfo: TextView
    abstract val downloadedInfo: TextView
    abstract val offlineDataRoot: ViewGroup
    abstract val errorIcon: ImageView
    abstract val loadingProgress: View
    abstract val filesSize: TextView
    abstract val arrowIcon: ImageView

    fun bind(dataIc: Int, dataType: String, dataInfo: String, downloadedMessage: String) {
        offlinePhotoIc.setImageResource(dataIc)
        offlinePhotosText.text = dataType
        offlinePhotoInfo.text = dataInfo
        downloadedInfo.text = downloadedMessage
    }

    fun setOnDeleteClick(onDelete: () -> Unit) {
        clearFiles.onClick { onDelete() }
    }

    fun setOnSynchronizeClick(onSynchronize: () -> Unit) {
        synchronizeFiles.onClick { onSynchronize() }
    }
}
