/*
 * Static helpers for bug reporting: an email check, conversion of coordinates to a
 * degrees-minutes-seconds string, and downsampling of a photo into a JPEG saved beside the
 * original.
 */
package pl.norririo.library.bug_reporting_library.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Patterns
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import pl.norririo.library.bug_reporting_library.configuration.BugReportingConfiguration

class Utils {
    companion object {
        /**
         * Empty input returns false before the pattern is tried.
         */
        fun isValidEmail(target: CharSequence): Boolean {
            return if (TextUtils.isEmpty(target)) {
                false
            } else {
                Patterns.EMAIL_ADDRESS.matcher(target).matches()
            }
        }

        // Formats the coordinates as degrees, minutes and seconds
        fun prepareCoordinatesString(lat: Double, lon: Double): String {
            val strBuf = StringBuilder()
            // Seconds past the whole degree. For 52.2297 this is 826.92, which gives 13 minutes
            // and 46.92 seconds, printed as 52°13'47''N.
            var latSec = Math.abs(lat) * 3600 % 3600
            var lonSec = Math.abs(lon) * 3600 % 3600
            val latMin = (latSec / 60).toInt()
            val lonMin = (lonSec / 60).toInt()
            latSec %= 60
            lonSec %= 60
            // A negative latitude prints S and a negative longitude prints W, and the numbers
            // themselves are shown without their sign.
            val latString = strBuf.append(Math.abs(lat).toInt().toString() + "°${latMin}'${Math.round(latSec)}''" + (if (lat < 0) "S" else "N"))
                    .append(" ")
                    .append("${Math.abs(lon).toInt()}°${lonMin}'${Math.round(lonSec)}''" + (if (lon < 0) "W" else "E")).toString()
            return latString
        }

        fun resizeImage(file: File, scaleTo: Int = BugReportingConfiguration.photoScaleWidth): String? {
            val options = BitmapFactory.Options()
            // This first decode reads only the image dimensions and loads no pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.getAbsolutePath(), options)
            val imageHeight = options.outHeight
            val imageWidth = options.outWidth
            // Integer division means the smaller ratio decides. For a 4000x3000 image with scaleTo
            // 1000 the ratios are 3 and 4, so inSampleSize is 3, which the decoder rounds down to
            // 2. An image smaller than scaleTo gives 0, which the decoder treats as 1.
            val scale = imageHeight / scaleTo
            val scale1 = imageWidth / scaleTo
            val finalScale = Math.min(scale, scale1)
            options.inJustDecodeBounds = false
            options.inSampleSize = finalScale
            val b = BitmapFactory.decodeFile(file.getAbsolutePath(), options)
            if (b != null) {
                // The output always overwrites report_bug.jpg in the source file's directory.
                val filepath = file.parent + File.separator + "report_bug" + ".jpg"
                var out: FileOutputStream? = null
                try {
                    out = FileOutputStream(filepath)
                    b.compress(Bitmap.CompressFormat.JPEG, BugReportingConfiguration.scaleLevel, out)
                    b.recycle()
                    return filepath
                }catch (e: Exception){
                    e.printStackTrace()
                    return null
                } finally {
                    // The path is returned only if writing and closing the stream both succeed.
                    if (out != null) {
                        try {
                            out.close()
                        } catch(e2: IOException) {
                            e2.printStackTrace()
                            return null
                        }
                    }

                }
            }
            // Reached only when the full decode returns null.
            return null
        }
    }
}
