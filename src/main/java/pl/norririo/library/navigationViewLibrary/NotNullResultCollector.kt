/*
 * Forwards each value emitted into this collector to the wrapped collector of non-null navigation
 * results, and silently drops nulls.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

internal class NotNullResultCollector(
    private val collector: FlowCollector<AndroidNavigationViewResult>
) : FlowCollector<AndroidNavigationViewResult?> {
    override suspend fun emit(value: AndroidNavigationViewResult?) {
        if (value != null) {
            collector.emit(value = value)
        }
    }
}
