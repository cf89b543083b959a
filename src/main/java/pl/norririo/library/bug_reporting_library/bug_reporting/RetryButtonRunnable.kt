package pl.norririo.library.bug_reporting_library.bug_reporting

import com.dd.processbutton.iml.ActionProcessButton
import pl.norririo.library.bug_reporting_library.R

/**
 * Runs two seconds after a failure. It does nothing if the fragment no longer has a view.
 */
internal class RetryButtonRunnable(val handler: SendBugFailureHandler) : Runnable {
    override fun run() {
        // Progress 0 takes the button out of its error state.
        val view = handler.fragment.view ?: return
        view.findViewById<ActionProcessButton>(R.id.send).progress = 0
        view.findViewById<ActionProcessButton>(R.id.send)
            .setText(handler.fragment.getString(R.string.report_bug_try_again))
    }

}
