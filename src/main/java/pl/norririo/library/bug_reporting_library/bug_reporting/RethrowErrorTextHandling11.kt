/*
 * Error callback that rethrows the received throwable unchanged so the failure propagates.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

internal object RethrowErrorTextHandling11: (Throwable) -> Unit {
    override fun invoke(it: Throwable): Unit = throw it
}
