/*
 * Typed form errors, one subclass per field kind, each carrying a message; toString prints the
 * runtime class followed by the message.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

sealed class FormError(val message: String) {

    /**
     * javaClass prints as "class" plus the full subclass name, for example a Phone error ends in
     * FormError$Phone.
     */
    override fun toString(): String =
        "$javaClass : $message"

    class CategoryId(message: String) : FormError(message)
    class Description(message: String) : FormError(message)
    class Email(message: String) : FormError(message)
    class BugName(message: String) : FormError(message)
    class UserName(message: String) : FormError(message)
    class Phone(message: String) : FormError(message)
    class Position(message: String) : FormError(message)
    class Upload(message: String) : FormError(message)
    class Photo(message: String) : FormError(message)
}
