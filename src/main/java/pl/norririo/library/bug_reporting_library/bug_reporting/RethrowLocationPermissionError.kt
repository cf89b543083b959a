/*
 * Error handler for the location-permission stream that rethrows any throwable unchanged.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

internal object RethrowLocationPermissionError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) { throw it }
}
