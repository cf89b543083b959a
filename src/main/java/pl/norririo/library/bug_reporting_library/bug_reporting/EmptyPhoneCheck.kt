/*
 * Answers true when the report's phone field is empty, taking no arguments.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import pl.norririo.library.bug_reporting_library.model.ReportingBug

internal class EmptyPhoneCheck(private val reportingBug: ReportingBug) : Function0<Boolean> {
    override operator fun invoke() = reportingBug.phone.isEmpty()
}
