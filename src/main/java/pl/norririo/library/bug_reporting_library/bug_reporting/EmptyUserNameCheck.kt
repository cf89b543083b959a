/*
 * Answers true when the report's user name is empty, called as a no-argument Boolean function.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import pl.norririo.library.bug_reporting_library.model.ReportingBug

internal class EmptyUserNameCheck(private val reportingBug: ReportingBug) : Function0<Boolean> {
    override operator fun invoke() = reportingBug.userName.isEmpty()
}
