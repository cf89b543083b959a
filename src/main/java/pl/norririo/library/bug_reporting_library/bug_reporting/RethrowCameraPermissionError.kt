/*
 * Error handler for the camera-permission stream that rethrows any throwable unchanged.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

internal object RethrowCameraPermissionError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) { throw it }
}
