/*
 * Result of sending a problem report: success with an optional token, a thrown request failure,
 * returned errors, or unauthorized.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import pl.norririo.library.reportProblemEngineLibrary.model.Errors

sealed class SendProblemResponse {
    class Success(val token: String?) : SendProblemResponse()
    class ServerError(val requestFailure: Throwable) : SendProblemResponse()
    class Failure(val errors: Errors) : SendProblemResponse()

    object Unauthorized : SendProblemResponse()
}
