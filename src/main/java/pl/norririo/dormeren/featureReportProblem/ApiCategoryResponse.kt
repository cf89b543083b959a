/*
 * Holds a list of problem-report categories with the response status.
 */
package pl.norririo.dormeren.featureReportProblem

import pl.norririo.library.reportProblemEngineLibrary.model.Category

data class ApiCategoryResponse(
    val categories: List<Category>,
    val status: String
)
