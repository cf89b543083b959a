/*
 * Steps of the sign-up screen, each mapping the last SignUpViewState to the next. LoadingStarted
 * keeps the last state but clears its error. A server refusal is split into the form's error and
 * per-field errors. Error and Logged start from a fresh state.
 */
package pl.norririo.dormeren.featureUser.signUp.viewData

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class SignUpViewResult : ViewResult<SignUpViewState> {

    object LoadingStarted : SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState) = lastState.copy(isLoading = true, error = null)
    }

    /**
     * The server refused the form. Its answer names the fields it refused, each with its messages
     * (`{"email": ["…"]}`); those go to their fields, `non_field_errors` and an answer that is no
     * such object are shown as the form's error.
     */
    class ErrorFromServer(private val message: String) : SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState): SignUpViewState {
            // A message that isn't JSON, or is JSON but not an object, becomes the form's error as
            // plain text.
            val fields = runCatching { Json.parseToJsonElement(message) as? JsonObject }.getOrNull()
                ?: return SignUpViewState(error = Text.String(message))
            // Each field's value becomes one string. Array items are joined by newlines, so
            // {"password": ["too short", "too common"]} gives "too short\ntoo common". A string is
            // taken as is, and any other value as its JSON text.
            val errors = fields.mapValues { (_, value) ->
                when (value) {
                    is JsonArray -> value.joinToString("\n") { it.jsonPrimitive.content }
                    is JsonPrimitive -> value.content
                    else -> value.toString()
                }
            }
            // The non_field_errors entry goes to the form's error and is removed from the field
            // map; without it the form error is null.
            return SignUpViewState(
                error = errors[NON_FIELD_ERRORS]?.let { Text.String(it) },
                formErrors = FormErrors(errors - NON_FIELD_ERRORS),
            )
        }

        private companion object {
            const val NON_FIELD_ERRORS = "non_field_errors"
        }
    }

    class Error(private val text: Text) : SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState) = SignUpViewState(error = text)
    }

    object Logged : SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState) = SignUpViewState()
    }
}
