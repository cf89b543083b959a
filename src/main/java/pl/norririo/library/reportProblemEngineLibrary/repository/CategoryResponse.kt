/*
 * Result of a category request: either the parsed category list or a RequestFailure carrying the
 * cause of the failure.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.reportProblemEngineLibrary.model.Category

sealed class CategoryResponse {
    class Success(val categories: List<Category>) : CategoryResponse()
    class Failure(val requestFailure: RequestFailure) : CategoryResponse()
}
