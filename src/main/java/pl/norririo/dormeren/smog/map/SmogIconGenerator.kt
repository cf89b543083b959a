/*
 * Produces map marker bitmaps for stations. A single item gets a circle drawable tinted with its
 * air-state color and rendered to a bitmap. Cluster icons come entirely from a ClusterIconProvider
 * built with the given style.
 */
package pl.norririo.dormeren.smog.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.DrawableCompat

import pl.norririo.androidMapEngine.clustering.ClusterIconProvider
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.hexToColor
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class SmogIconGenerator(
    val context: Context,
    iconStyle: ClusterIconStyle
) : IconGenerator<ViewMesureStationDetail, Bitmap>() {

    private val clusterIconProvider = ClusterIconProvider(
        context,
        iconStyle
    )

    override suspend fun getClusterItemIcon(clusterItem: ViewMesureStationDetail): Bitmap {
        val drawable = context.resources.getDrawable(R.drawable.circle_marker)
        DrawableCompat.setTint(
            drawable,
            clusterItem.mesureStationDetail.airState.colorHex.hexToColor(),
        )
        return drawable.toBitmap()
    }

    private fun Drawable.toBitmap(): Bitmap {
        // A BitmapDrawable that already holds a bitmap is returned as is, without being drawn onto
        // a new canvas.
        if (this is BitmapDrawable) {
            if (this.bitmap != null) {
                return this.bitmap
            }
        }

        // When either intrinsic dimension is 0 or negative, a 1x1 bitmap is created instead, since
        // createBitmap rejects non-positive sizes.
        val bitmap = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            Bitmap.createBitmap(
                intrinsicWidth,
                intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        } else {
            Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap)
        // The bounds must cover the whole canvas, because a drawable only draws inside its bounds.
        setBounds(
            0,
            0,
            canvas.width,
            canvas.height
        )
        draw(canvas)
        return bitmap
    }


    override suspend fun getClusterIcon(cluster: Cluster<ViewMesureStationDetail>): Bitmap =
        clusterIconProvider.getIcon(cluster)
}
