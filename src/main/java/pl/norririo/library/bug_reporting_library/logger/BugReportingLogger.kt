/*
 * Writes debug lines to Android's log under the BUG_REPORTING tag, but only while the shared
 * enableLogging setting is true.
 */
package pl.norririo.library.bug_reporting_library.logger

import android.util.Log
import pl.norririo.library.bug_reporting_library.configuration.BugReportingConfiguration

object BugReportingLogger {

    val enabled: Boolean
        get() = BugReportingConfiguration.enableLogging

    fun log(message: String) {
        if (enabled) Log.d("BUG_REPORTING", "|   $message")
    }

    fun logError(throwable: Throwable? = null, message: String? = null) {
        // The stack trace is printed even when logging is disabled; only the message is gated.
        throwable?.printStackTrace()
        message?.logMessage()
    }

    private fun String.logMessage() {
        log(this)
    }
}
