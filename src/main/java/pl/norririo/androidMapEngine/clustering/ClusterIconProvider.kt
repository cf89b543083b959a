/*
 * Draws round cluster badges and caches them by label. Every cluster above 99 shares the one "99+"
 * bitmap, and each distinct count gets its own bitmap the first time it is needed.
 */
package pl.norririo.androidMapEngine.clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import pl.norririo.mapEngine.clustering.Cluster

/**
 * Draws cluster icons in [iconStyle]: a circle with the cluster's size ("99+" above 99). Icons are
 * cached by their text.
 */
class ClusterIconProvider(
    private val context: Context,
    private val iconStyle: ClusterIconStyle
) {
    /**
     * Bitmaps stay cached for the provider's lifetime and are never removed.
     */
    private val icons = mutableMapOf<String, Bitmap>()

    suspend fun getIcon(cluster: Cluster<*>): Bitmap {
        val text = if (cluster.size > 99) "99+" else cluster.size.toString()
        return icons.getOrPut(text) { draw(text) }
    }

    private fun draw(text: String): Bitmap {
        val metrics = context.resources.displayMetrics
        // For example, 40 dp at density 2.0 gives an 80 px square. coerceAtLeast stops a tiny size
        // from reaching createBitmap as 0.
        val size = (iconStyle.sizeDp * metrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = iconStyle.backgroundColor }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, circle)
        val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = iconStyle.textColor
            textSize = iconStyle.textSizeSp * metrics.scaledDensity
            textAlign = Paint.Align.CENTER
        }
        // drawText's y is the baseline, so it is shifted down by half of (ascent + descent) to
        // centre the glyphs vertically in the circle.
        canvas.drawText(text, size / 2f, size / 2f - (label.descent() + label.ascent()) / 2, label)
        return bitmap
    }
}
