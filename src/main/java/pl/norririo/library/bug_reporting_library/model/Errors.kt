/*
 * Holds per-field error texts, any of them null, and renders the present ones as a quoted list.
 */
package pl.norririo.library.bug_reporting_library.model

class Errors(
    val category_dictionary_id:String?,
    val latitude:String?,
    val longitude:String?,
    val description:String?,
    val email:String?,
    val name:String?,
    val user_name:String?,
    val phone:String?,
    val upload:String?
){
    /**
     * With only email "bad" and phone "short" set, this returns : "bad", "short"; when every field
     * is null it returns "".
     */
    override fun toString(): String {
        return listOf(category_dictionary_id, latitude, longitude, description, email, name, user_name, phone, upload)
            .filterNotNull()
            .map{"\"$it\""}.takeIf{it.isNotEmpty()}?.let{": ${it.joinToString(", ")}"} ?: ""
    }
}
