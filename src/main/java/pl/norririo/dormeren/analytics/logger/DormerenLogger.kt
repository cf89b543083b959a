package pl.norririo.dormeren.analytics.logger

/**
 * Sends one analytics event with its parameters.
 */
interface DormerenLogger {
    fun logEvent(name: String, params: Map<String, Any> = emptyMap())
}
