/*
 * Receives a photo pick's outcome: a cancellation, an error, or picked files tagged with their
 * source.
 */
package pl.norririo.dormeren.featureReportProblem.photo

import java.io.File

interface PhotoCallbacks {

    fun onCanceled()

    fun onImagePickerError(error: Throwable)

    fun onMediaFilesPicked(pickerType: PhotoPickerType, imageFiles: List<File>)
}
