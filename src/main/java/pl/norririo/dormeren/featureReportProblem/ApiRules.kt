/*
 * Holds reporting rules. Title, content and agreements may each be null, while status is always
 * present.
 */
package pl.norririo.dormeren.featureReportProblem

data class ApiRules(
    val title: String?,
    val content: String?,
    val agreements: List<String>?,
    val status: String
)
