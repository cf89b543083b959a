package pl.norririo.dormeren.featureUser.signUp.viewData

import pl.norririo.library.androidUtilsLibrary.Text

data class SignUpViewState(
    val isLoading: Boolean = false,
    val error: Text? = null,
    val formErrors: FormErrors = FormErrors(),
)

/** The server's messages for the form's fields, by form key (the key is each field's tag). */
data class FormErrors(private val errors: Map<String, String> = emptyMap()) {

    fun getFor(tag: String): CharSequence? = errors[tag]
}
