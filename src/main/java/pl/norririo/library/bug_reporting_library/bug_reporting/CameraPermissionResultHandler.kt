/*
 * Acts on the camera-permission result: when granted it opens the camera through EasyImage for the
 * reporting fragment, and when refused it shows a long toast saying the camera permission is
 * required.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import android.widget.Toast

import pl.aprilapps.easyphotopicker.EasyImage

import pl.norririo.library.bug_reporting_library.R

internal class CameraPermissionResultHandler(val clickListener: CameraButtonClickListener) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted)
            EasyImage.openCamera(clickListener.fragment, 0)
        else
            Toast.makeText(clickListener.fragment.context, R.string.report_bug_msg_require_camera, Toast.LENGTH_LONG).show()
    }
}
