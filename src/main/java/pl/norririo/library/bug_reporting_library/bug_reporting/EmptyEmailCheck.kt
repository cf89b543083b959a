/*
 * Answers true when the email address is empty or fails Utils.isValidEmail. The empty test
 * short-circuits, so validation only ever sees non-empty text.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import pl.norririo.library.bug_reporting_library.base.Utils
import pl.norririo.library.bug_reporting_library.model.ReportingBug

internal class EmptyEmailCheck(private val reportingBug: ReportingBug) : Function0<Boolean> {
    override operator fun invoke() =
            reportingBug.emailAddress.isEmpty() || !Utils.isValidEmail(reportingBug.emailAddress)
}
