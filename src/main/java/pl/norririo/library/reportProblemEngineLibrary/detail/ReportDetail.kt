/*
 * Combines a report header and its change history with an optional thumbnail path, which
 * getAfterThumb turns into a photo.
 */
package pl.norririo.library.reportProblemEngineLibrary.detail

import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader

data class ReportDetail(
    val header: ReportHeader,
    val history: List<ReportChangeEvent>,
    internal val afterThumbUrl: String?
) {
    fun getAfterThumb(baseUrl: String): Photo? {
        // Joins the strings with no separator added, so base "x/" and path "t.jpg" give "x/t.jpg";
        // a null path returns null.
        return afterThumbUrl?.let { Photo.Url(baseUrl + it) }
    }
}
