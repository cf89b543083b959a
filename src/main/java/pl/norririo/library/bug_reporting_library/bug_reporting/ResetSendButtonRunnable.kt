/*
 * Posted by SendBugResponseHandler after a failed send, it sets the send button's progress back to
 * 0 and relabels it with the try-again text; if the fragment no longer has a view, it does
 * nothing.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import com.dd.processbutton.iml.ActionProcessButton

import pl.norririo.library.bug_reporting_library.R

internal class ResetSendButtonRunnable(val responseHandler: SendBugResponseHandler) : Runnable {
    override fun run() {
        val view = responseHandler.fragment.view ?: return
        view.findViewById<ActionProcessButton>(R.id.send).progress = 0
        view.findViewById<ActionProcessButton>(R.id.send).text =
                responseHandler.fragment.getString(R.string.report_bug_try_again)
    }
}
