/*
 * Wraps one ReportChangeEvent as a list row, which list code can match to an earlier row by the
 * event id alone, and gives the view holder its event date as formatted text.
 */
package pl.norririo.dormeren.featureReportProblem.detail.history

import java.text.SimpleDateFormat
import java.util.Date

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.androidUtilsLibrary.toDefaultDate
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportChangeEvent

class HistoryRow(
        val changeEvent: ReportChangeEvent
) : IdentifiableEntity {
    /**
     * Two rows count as the same item whenever their events share an id, even if the comment,
     * action or date differ.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? HistoryRow)?.changeEvent?.id == changeEvent.id
    }

    val date: Date = changeEvent.date.toDefaultDate()

    /**
     * A new formatter is built on every read, so the text follows whatever
     * LanguageManager.currentLocale is at bind time: full weekday, two-digit day, full month name,
     * four-digit year.
     */
    val dateAsString: String
        get() = SimpleDateFormat("EEEE, dd MMMM yyyy", LanguageManager.currentLocale)
                .format(date)
}
