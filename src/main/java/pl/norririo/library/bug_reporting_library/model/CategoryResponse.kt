/*
 * Pairs a list of categories with the response's status string.
 */
package pl.norririo.library.bug_reporting_library.model

data class CategoryResponse(val categories: List<Category>, val status:String)
