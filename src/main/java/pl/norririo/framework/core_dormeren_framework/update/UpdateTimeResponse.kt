package pl.norririo.framework.core_dormeren_framework.update

sealed class UpdateTimeResponse {

    class Success(val updateTimeModel: UpdateTimeModel) : UpdateTimeResponse()

    /** The server could not be reached or gave no valid answer. */
    class Failure(val cause: Throwable) : UpdateTimeResponse()
}
