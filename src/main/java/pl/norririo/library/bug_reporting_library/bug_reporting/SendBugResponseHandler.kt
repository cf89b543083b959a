/*
 * Updates the send button from a submit response. A status containing "OK" sets the progress to
 * 100 and logs success. Any other status logs the returned errors, sets the progress to -1 and
 * posts ResetSendButtonRunnable to restore the button after three seconds. In both cases the
 * button is re-enabled at the end.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import com.dd.processbutton.iml.ActionProcessButton

import pl.norririo.library.bug_reporting_library.R
import pl.norririo.library.bug_reporting_library.logger.BugReportingLogger
import pl.norririo.library.bug_reporting_library.model.SubmitResponse

internal class SendBugResponseHandler(val fragment: BugReportingFragment) : (SubmitResponse) -> Unit {
    override fun invoke(result: SubmitResponse) {
        // A substring match, so any status text that includes "OK" counts as success.
        if (result.status.contains("OK")) {
            fragment.requireView().findViewById<ActionProcessButton>(R.id.send).progress = 100
            BugReportingLogger.log("Sending bug success")
        } else {
            BugReportingLogger.log("Sending bug failure with errors ${result.errors}")
            fragment.requireView().findViewById<ActionProcessButton>(R.id.send).progress = -1
            fragment.requireView().findViewById<ActionProcessButton>(R.id.send)
                    .postDelayed(ResetSendButtonRunnable(this), 3000)
        }
        fragment.requireView().findViewById<ActionProcessButton>(R.id.send).isEnabled = true
    }
}
