/*
 * Submit result with status, optional code, message, token and errors; two flags test the status.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

internal data class SubmitResponse(
    val status: String,
    val code: Int?,
    val message: String?,
    val token: String?,
    val errors: Errors?,
) {
    /**
     * Exact, case-sensitive match; any other status makes both flags false.
     */
    val isOk: Boolean
        get() = status == "OK"

    val isError: Boolean
        get() = status == "ERROR"
}
