/*
 * Fills one report row with its name, status line, optional thumbnail, distance from the last
 * cached location and an ownership marker. Views are looked up by id on each bind.
 */
package pl.norririo.dormeren.featureReportProblem.list

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.lastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.dormeren.commonUi.LocationView
import pl.norririo.dormeren.featureReportProblem.R
import pl.norririo.dormeren.featureReportProblem.repository.SubmittedReportRow
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean

class ReportProblemViewHolder(itemView: View) : BaseViewHolder<SubmittedReportRow>(itemView) {

    @SuppressLint("SetTextI18n")
    override fun bind(position: Int, entity: SubmittedReportRow) = with(itemView) {
        findViewById<TextView>(R.id.report_name).text = entity.report.name
        findViewById<TextView>(R.id.report_status).text = "Status: ${entity.report.status}"
        // The thumbnail load is skipped when getThumb returns null for the configured base URL.
        entity.report.getThumb(DormerenApplication.baseUrl)?.run {
            loadInto(findViewById<ImageView>(R.id.report_image))
        }

        // The distance is null unless the cached location is a Success and every step of the
        // conversion chain gives a value.
        findViewById<LocationView>(R.id.report_location_info).setDistance(
            (lastCachedLocation as? LocationState.Success)
                ?.location?.toLatLngAlt()?.distanceToPoint(entity.report.position),
        )

        // A null owned flag counts as not owned, so false is passed.
        findViewById<View>(R.id.your_report).setVisibilityBoolean(entity.report.owned ?: false)
    }
}
