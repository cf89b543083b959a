package pl.norririo.library.mvvm.architecture.error

/**
 * A failed request, carried to the view as a Throwable with the original failure as its cause.
 */
class RequestFailure(val throwable: Throwable) : Exception(throwable.message, throwable)
