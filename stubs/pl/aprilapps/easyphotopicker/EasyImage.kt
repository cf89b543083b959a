/*
 * Stand-in for EasyImage 3 (com.github.jkwiecien:EasyImage, served by JitPack only): the photo
 * picker and the camera are a device, which is not here. Opening the camera or the gallery "takes"
 * a photo: an image file written to the app's cache, handed back through the fragment's
 * onActivityResult as the picker's activity would hand it, and read by handleActivityResult.
 * Only the members the app calls.
 */
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.io.File

class EasyImage private constructor(private val context: Context) {

    class Builder(private val context: Context) {
        fun build(): EasyImage = EasyImage(context.applicationContext)
    }

    interface Callbacks {
        fun onImagePickerError(error: Throwable, source: MediaSource)
        fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource)
        fun onCanceled(source: MediaSource)
    }

    fun openCameraForImage(fragment: Fragment) = takePhoto(fragment, REQUEST_CAMERA)

    fun openGallery(fragment: Fragment) = takePhoto(fragment, REQUEST_GALLERY)

    /** Results of other request codes are not the picker's and are left alone. */
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        resultIntent: Intent?,
        activity: Activity,
        callbacks: Callbacks
    ) {
        val source = when (requestCode) {
            REQUEST_CAMERA -> MediaSource.CAMERA_IMAGE
            REQUEST_GALLERY -> MediaSource.GALLERY
            else -> return
        }
        val uri = resultIntent?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return callbacks.onCanceled(source)
        val file = File(uri.path ?: "")
        if (file.isFile) {
            callbacks.onMediaFilesPicked(arrayOf(MediaFile(uri, file)), source)
        } else {
            callbacks.onImagePickerError(IllegalStateException("No image at $uri"), source)
        }
    }

    private fun takePhoto(fragment: Fragment, requestCode: Int) {
        val folder = File(context.cacheDir, "EasyImage").apply { mkdirs() }
        val file = File(folder, "photo_${System.currentTimeMillis()}.jpg")
        val bitmap = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(120, 160, 200))
            drawCircle(PHOTO_WIDTH / 2f, PHOTO_HEIGHT / 2f, PHOTO_HEIGHT / 4f, Paint().apply { color = Color.DKGRAY })
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        bitmap.recycle()
        Handler(Looper.getMainLooper()).post {
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    private companion object {
        const val REQUEST_CAMERA = 34961
        const val REQUEST_GALLERY = 34962
        const val PHOTO_WIDTH = 1200
        const val PHOTO_HEIGHT = 900
    }
}

class MediaFile(val uri: Uri, val file: File)

enum class MediaSource {
    GALLERY,
    CAMERA_IMAGE,
}
