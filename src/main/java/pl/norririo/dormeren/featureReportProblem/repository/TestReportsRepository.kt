/*
 * Supplies fixed in-memory sample data for the reports repository. Each call builds new objects
 * stamped with the current date, so dates differ between calls. Sending a message always fails, so
 * only the error path can be exercised.
 */
package pl.norririo.dormeren.featureReportProblem.repository

import java.util.Date
import pl.norririo.library.androidUtilsLibrary.toDefaultString
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportChangeEvent
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

class TestReportsRepository : ReportsRepository {

    /**
     * Returns two reports, with ids 1 and 2 and tokens "1" and "2". The arguments after token are
     * positional and follow the Report constructor order. Category, name, description, date and
     * status are all Strings, so reordering those fields in Report would still compile but put
     * values in the wrong fields. Only the large thumbnail is set; the small thumbnail and
     * ownership stay null.
     */
    override suspend fun getReports(): List<Report> {
        return listOf(
            Report(
                id = 1,
                token = ReportToken("1"),
                "Kategoria 1",
                "Zepsuta lampa",
                "Lampa nie działa.",
                LatLng.create(52.2101, 21.0635),
                Date().toDefaultString(),
                "Nowa",
                Photo.Url("https://naukawpolsce.pap.pl/sites/default/files/styles/strona_glowna_slider_750x420/public/201904/32927972_32927275.jpg?itok=BKlstTWu"),
                null,
                null

            ),
            Report(
                id = 2,
                token = ReportToken("2"),
                "Kategoria 2",
                "Dziura w drodze",
                "Dziura w jezdni na ulicy Długiej.",
                LatLng.create(52.1101, 21.1635),
                Date().toDefaultString(),
                "Nowa",
                Photo.Url("https://upload.wikimedia.org/wikipedia/commons/3/3c/Middle_Age-road.JPG"),
                null,
                null
            ),
        )
    }

    /**
     * Ignores the requested token and always returns the same detail. It repeats report 1's data,
     * but its header token is not the requested one, its history is empty and it has no
     * after-photo. The header takes a LatLngAlt and a plain thumbnail URL string rather than a
     * Photo.
     */
    override suspend fun getReportDetail(token: ReportToken): ReportDetail {
        return ReportDetail(
            ReportHeader(
                id = 1,
                token = ReportToken(""),
                categoryName = "Kategoria 1",
                name = "Zepsuta lampa",
                description = "Lampa nie działa.",
                position = LatLngAlt.create(52.2101, 21.0635),
                date = Date().toDefaultString(),
                status = "Nowa",
                thumbUrl = "https://naukawpolsce.pap.pl/sites/default/files/styles/strona_glowna_slider_750x420/public/201904/32927972_32927275.jpg?itok=BKlstTWu",
                smallThumbUrl = null,
                owned = null
            ),
            history = ArrayList<ReportChangeEvent>(),
            afterThumbUrl = null
        )
    }

    /**
     * Always returns an Error wrapping a message-less IllegalStateException, and both the token
     * and the text are unused.
     */
    override suspend fun sendMessage(token: ReportToken, text: String): SendMessageResponse {
        return SendMessageResponse.Error(IllegalStateException())
    }
}
