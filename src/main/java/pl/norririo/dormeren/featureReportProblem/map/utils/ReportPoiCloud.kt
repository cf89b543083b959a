/*
 * Shows one tappable info cloud above a map marker for a submitted report, with the report name,
 * and a tap passes that report to openDetail. Each instance creates one cloud group from the
 * layout and the cluster tag, plus one view binding over its container view. showCloud shows the
 * group at the marker and then writes the row into that shared binding.
 */
package pl.norririo.dormeren.featureReportProblem.map.utils

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudBinder
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.dormeren.featureReportProblem.R
import pl.norririo.dormeren.featureReportProblem.databinding.ReportInfoWindowRowBinding
import pl.norririo.dormeren.featureReportProblem.repository.SubmittedReportRow

class ReportPoiCloud(
    mapView: AndroidMapView,
    tag: ClusterGroupTag,
    val openDetail: (SubmittedReportRow) -> Unit
) {
    private val cloudContainer: CloudContainer = mapView.cloudContainer
    // The cloud is lifted above the marker by four fifths of its icon height
    private val cloudGroup: CloudGroup = cloudContainer.createCloudGroup(R.layout.report_info_window_row, tag.tag) {
        -((it?.iconHeight ?: 0) * 4 / 5)
    }
    private val binding = ReportInfoWindowRowBinding.bind(cloudGroup.containerView)
    private val binder = object : CloudBinder<SubmittedReportRow> {

        override fun bind(entity: SubmittedReportRow, cloudGroup: CloudGroup) {
            with(binding) {
                reportName.setText(entity.report.name)
                // The click listener is set again on each bind, so a tap opens the row bound most
                // recently.
                root.onClick { openDetail(entity) }
            }
        }
    }

    fun showCloud(wayPoint: SubmittedReportRow, marker: Marker) {
        cloudContainer.showCloud(cloudGroup, marker)
        binder.bind(wayPoint, cloudGroup)
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    fun isCloudVisible(): Boolean {
        return cloudContainer.isCloudVisible(cloudGroup)
    }
}
