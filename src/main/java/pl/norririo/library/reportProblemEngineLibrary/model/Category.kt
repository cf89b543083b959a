/*
 * Category record; Moshi reads parentId from the JSON key parent_id, and it may be null.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

import com.squareup.moshi.Json

data class Category(
    val id: Int,
    @Json(name = "parent_id")
    val parentId: Int?,
    val name: String,
)
