/*
 * Adapts a ReportHeader for entity lists and map clustering. The coordinates come from the
 * header's position, and the header id serves as both the icon cache key and the entity identity.
 */
package pl.norririo.dormeren.featureReportProblem.repository

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.mapEngine.clustering.ClusterItem

class SubmittedReportRow(val report: ReportHeader) : IdentifiableEntity, ClusterItem {

    override val latitude: Double = report.position.latitude

    override val longitude: Double = report.position.longitude

    override val iconCacheKey: String = report.id.toString()

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // A non-row argument makes the safe cast yield null, and null never equals the id, so the
        // result is false.
        return (other as? SubmittedReportRow)?.report?.id == report.id
    }
}
