/*
 * Holds the server's parsed reply to a bug report submission, including any errors.
 */
package pl.norririo.library.bug_reporting_library.model

data class SubmitResponse(val status: String, val code: Int, val message: String, val token: String, val errors: Errors)
