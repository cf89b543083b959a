/*
 * Internal response model that pairs a list of categories with a status string.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

internal data class ApiCategoryResponse(
    val categories: List<Category>,
    val status: String,
)
