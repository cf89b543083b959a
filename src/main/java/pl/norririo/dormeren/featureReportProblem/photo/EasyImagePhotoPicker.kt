/*
 * Adapts the EasyImage library to PhotoPicker. The two open methods record which source was
 * launched, then start the library's camera or gallery flow from a fragment. handleActivityResult
 * later passes the activity result to the library and turns its callbacks into PhotoCallbacks
 * calls. The recorded source is the only state shared between these calls, so an open call must
 * come first for picked files to be tagged CAMERA or GALLERY rather than UNKNOWN.
 */
package pl.norririo.dormeren.featureReportProblem.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

internal class EasyImagePhotoPicker(context: Context) : PhotoPicker {

    /**
     * Built once per picker from the constructor context and reused for every launch and result.
     */
    private val easyImage = EasyImage
        .Builder(context)
        .build()

    /**
     * Each open call overwrites this, so picked files are tagged with whichever source was opened
     * last.
     */
    private var lastPickerType: PhotoPickerType = PhotoPickerType.UNKNOWN

    override fun openCameraForImage(fragment: Fragment) {
        lastPickerType = PhotoPickerType.CAMERA
        easyImage.openCameraForImage(fragment)
    }

    override fun openGallery(fragment: Fragment) {
        lastPickerType = PhotoPickerType.GALLERY
        easyImage.openGallery(fragment)
    }

    override fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        resultIntent: Intent?,
        activity: Activity,
        callbacks: PhotoCallbacks
    ) {
        easyImage.handleActivityResult(
            requestCode,
            resultCode,
            resultIntent,
            activity,
            object : EasyImage.Callbacks {
                override fun onCanceled(source: MediaSource) {
                    callbacks.onCanceled()
                }

                override fun onImagePickerError(error: Throwable, source: MediaSource) {
                    callbacks.onImagePickerError(error)
                }

                override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                    // The library's own source argument is ignored, and its MediaFile wrappers are
                    // unwrapped to plain files.
                    callbacks.onMediaFilesPicked(lastPickerType, imageFiles.map { it.file })
                }
            }
        )
    }
}
