/*
 * Offers static helpers for checking an email string and for shrinking and rotating a photo.
 * resizeImage reads the image size first and decodes it subsampled relative to
 * ReportProblemConfiguration.photoScaleWidth. It then rotates it according to its EXIF orientation
 * and writes a JPEG at scaleLevel quality into the source file's directory, returning that path or
 * null.
 */
package pl.norririo.library.reportProblemEngineLibrary.configuration

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.TextUtils
import android.util.Patterns

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Utils {

    companion object {
        /**
         * Empty text is rejected before the platform email pattern is tried.
         */
        fun isValidEmail(target: CharSequence): Boolean {
            return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }

        @Throws(IOException::class)
        fun resizeImage(file: File, scaleTo: Int = ReportProblemConfiguration.photoScaleWidth): String? {
            var bm: Bitmap? = null
            val options = BitmapFactory.Options()
            // This first pass decodes only the dimensions into options, not the pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)

            val actualHeight = options.outHeight
            val actualWidth = options.outWidth
            // With integer division, a 4000x3000 photo and a scaleTo of 1600 give 2 and 1, so
            // scale is 1 and the image is decoded at full size. A scaleTo of 0 throws
            // ArithmeticException.
            val scaleX = actualWidth / scaleTo
            val scaleY = actualHeight / scaleTo
            val scale = Math.min(scaleX, scaleY)

            // BitmapFactory treats any value of 1 or less the same as 1, so images smaller than
            // scaleTo, which give 0, are not subsampled.
            options.inSampleSize = scale
            options.inJustDecodeBounds = false
            bm = BitmapFactory.decodeFile(file.absolutePath, options)
            bm ?: return null

            val exif = ExifInterface(file.absolutePath)
            // A missing orientation or one not listed below, including the mirrored ones, leaves
            // the matrix as identity.
            val orientation: Int = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 0)

            val matrix = Matrix()
            when (orientation) {
                android.media.ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90F)
                android.media.ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270F)
                android.media.ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180F)
            }

            val scaledBitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            // Output always goes to report_bug.jpg beside the source, overwriting the previous
            // result.
            val path = File(file.parent, "report_bug.jpg").path

            var out: FileOutputStream? = null
            var written = false
            try {
                out = FileOutputStream(path)
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, ReportProblemConfiguration.scaleLevel, out)
                written = true
                scaledBitmap.recycle()
            } catch (e1: Exception) {
                e1.printStackTrace()
            } finally {
                // The path is returned when the image was written and the stream closes cleanly
                if (out != null) {
                    try {
                        out.close()
                        if (written) return path
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // Reached when the output stream was never opened, writing failed or closing it failed.
            return null
        }
    }
}
