/*
 * Starts a camera or gallery pick from a fragment. The outcome arrives later through
 * handleActivityResult, which reports to the given PhotoCallbacks.
 */
package pl.norririo.dormeren.featureReportProblem.photo

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

interface PhotoPicker {

    fun openCameraForImage(fragment: Fragment)

    fun openGallery(fragment: Fragment)

    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        resultIntent: Intent?,
        activity: Activity,
        callbacks: PhotoCallbacks
    )
}
