/*
 * Error callback that rethrows any throwable it receives, without handling it.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

internal object RethrowSendModelError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) { throw it }
}
