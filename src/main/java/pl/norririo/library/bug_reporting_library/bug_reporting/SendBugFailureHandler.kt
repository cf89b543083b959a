/*
 * Handles a failed bug send. It logs the error, puts the send button into its error state and
 * re-enables it at once. Two seconds later, RetryButtonRunnable resets the button's progress and
 * shows the try-again label.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import com.dd.processbutton.iml.ActionProcessButton
import pl.norririo.library.bug_reporting_library.R
import pl.norririo.library.bug_reporting_library.logger.BugReportingLogger

internal class SendBugFailureHandler(val fragment: BugReportingFragment) :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        BugReportingLogger.logError(it, "Sending bug failure with throwable")
        fragment.view!!.findViewById<ActionProcessButton>(R.id.send).progress = -1
        // postDelayed takes milliseconds, so the reset runs two seconds later on the UI thread.
        fragment.view!!.findViewById<ActionProcessButton>(R.id.send).postDelayed(
            RetryButtonRunnable(this),
            2000
        )
        fragment.view!!.findViewById<ActionProcessButton>(R.id.send).isEnabled = true
    }

}
