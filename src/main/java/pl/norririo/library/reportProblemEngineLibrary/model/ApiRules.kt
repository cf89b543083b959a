/*
 * Internal response model with nullable title, content and agreements plus a required status
 * string.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

internal data class ApiRules(
    val title: String?,
    val content: String?,
    val agreements: List<String>?,
    val status: String,
)
