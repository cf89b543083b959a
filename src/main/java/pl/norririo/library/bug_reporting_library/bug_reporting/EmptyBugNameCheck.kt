/*
 * Answers true when the report's bug name is empty, for use as a no-argument Boolean function.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import pl.norririo.library.bug_reporting_library.model.ReportingBug

internal class EmptyBugNameCheck(private val reportingBug: ReportingBug) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        return reportingBug.bugName.isEmpty()
    }

}
