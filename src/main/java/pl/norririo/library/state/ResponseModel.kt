package pl.norririo.library.state

/**
 * The state of a request: still running, answered with data, or failed.
 */
sealed class ResponseModel<T> {
    class InProgress<T> : ResponseModel<T>()
    data class Success<T>(val data: T) : ResponseModel<T>()
    data class Failure<T>(val throwable: Throwable) : ResponseModel<T>()
}
