package pl.norririo.library.androidUtilsLibrary.bitmap

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * A copy rotated by [rotation] degrees and scaled by [scale] (0.8f gives 80 % of the size).
 */
fun Bitmap.scaleAndRotate(rotation: Float, scale: Float): Bitmap {
    val matrix = Matrix().apply {
        postRotate(rotation)
        postScale(scale, scale)
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
