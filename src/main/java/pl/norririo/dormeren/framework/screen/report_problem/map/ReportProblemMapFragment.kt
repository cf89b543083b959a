/*
 * Shows a map on which the user picks the location for a bug report. When the view state is
 * restored, the camera is updated from the application's camera-update creator and the map content
 * is marked ready. A single tap then publishes the coordinates through LatLongEmitter and closes
 * the hosting activity.
 */
package pl.norririo.dormeren.framework.screen.report_problem.map

import android.os.Bundle
import library.admistad.pl.map_library.CameraUpdate.safeUpdate
import pl.norririo.framework.core_dormeren_framework.baseFragment.AbstractMapFragment
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.library.bug_reporting_library.base.LatLongEmitter
import pl.norririo.library.bug_reporting_library.model.LatLng
import pl.norririo.dormeren.framework.R

class ReportProblemMapFragment : AbstractMapFragment() {

    override val baseMapLayoutId: Int = R.layout.base_map_layout
    override val layoutId: Int = R.layout.fragment_report_problem_map

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        mapView.runOnMap {
            it.safeUpdate(BaseDormerenApplication.cameraUpdateCreator.getCameraUpdate(
                    13f, BaseDormerenApplication.latLngToZoom.first
            ), false)
            // This call sits inside runOnMap, so it runs only after the map is available and the
            // camera update has been applied.
            onMapContentReady()
        }
        // A tap on the map hands the chosen location back to the bug report form
        mapView.addOnMapClickAction { _, latlng ->
            LatLongEmitter.pushTaskState(LatLng(latlng.latitude, latlng.longitude))
            // Finishing straight after the push returns the user to the report form, which
            // receives the point from LatLongEmitter.
            this@ReportProblemMapFragment.finishActivity()
            true
        }
    }
}
