/*
 * Public rules model with title, content and agreements, each of which may be null.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

data class Rules(
    val title: String?,
    val content: String?,
    val agreements: List<String>?,
)
