/*
 * Holds one nullable error message per form field and turns the messages into either a quoted,
 * comma-joined summary or a list of typed FormError values. Null fields are skipped in both.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

class Errors(
    val category_dictionary_id: String?,
    val latitude: String?,
    val longitude: String?,
    val description: String?,
    val email: String?,
    val name: String?,
    val user_name: String?,
    val phone: String?,
    val region_id: String?,
    val upload: String?,
) {
    override fun toString(): String {
        val list = listOfNotNull(
            category_dictionary_id,
            latitude,
            longitude,
            description,
            email,
            name,
            user_name,
            phone,
            upload,
        )
            .map { "\"$it\"" }
        // Example: email "bad" and phone "short" give `: "bad", "short"`; with no messages the
        // result is an empty string.
        return if (list.isEmpty()) "" else ": ${list.joinToString()}"
    }

    /**
     * Order of the result follows these calls, not the constructor; region_id becomes
     * FormError.Position.
     */
    fun toFormErrors(): List<FormError> {
        val list = mutableListOf<FormError>()
        category_dictionary_id?.let { list.addFormError(FormError.CategoryId(it)) }
        description?.let { list.addFormError(FormError.Description(it)) }
        email?.let { list.addFormError(FormError.Email(it)) }
        name?.let { list.addFormError(FormError.BugName(it)) }
        user_name?.let { list.addFormError(FormError.UserName(it)) }
        phone?.let { list.addFormError(FormError.Phone(it)) }
        upload?.let { list.addFormError(FormError.Upload(it)) }
        region_id?.let { list.addFormError(FormError.Position(it)) }
        return list
    }

    /**
     * Adds the error only when it is not null.
     */
    private fun MutableList<FormError>.addFormError(e: FormError?) = e?.let { add(it) }
}
