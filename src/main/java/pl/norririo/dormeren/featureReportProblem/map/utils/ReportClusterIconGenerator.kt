/*
 * Supplies marker bitmaps for clustered report rows. Clusters get their icons from a
 * ClusterIconProvider built once from the context and style. Every single report gets the same
 * default marker drawable, whatever its data.
 */
package pl.norririo.dormeren.featureReportProblem.map.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.withContext
import pl.norririo.androidMapEngine.clustering.ClusterIconProvider
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.dormeren.commonModel.R
import pl.norririo.dormeren.featureReportProblem.repository.SubmittedReportRow

class ReportClusterIconGenerator(
    val context: Context,
    iconStyle: ClusterIconStyle
) : IconGenerator<SubmittedReportRow, Bitmap>() {
    private val clusterIconProvider: ClusterIconProvider = ClusterIconProvider(context, iconStyle)
    override suspend fun getClusterIcon(cluster: Cluster<SubmittedReportRow>): Bitmap {
        return clusterIconProvider.getIcon(cluster)
    }

    override suspend fun getClusterItemIcon(item: SubmittedReportRow): Bitmap {
        // Decoding a resource reads and parses image data, so it runs on the IO dispatcher and not
        // the caller's; each call decodes a new bitmap.
        return withContext(DispatcherProvider.IO) {
            BitmapFactory.decodeResource(context.resources, R.drawable.marker_report_default)
        }
    }
}
