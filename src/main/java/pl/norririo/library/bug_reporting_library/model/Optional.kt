/*
 * Wraps a value that may be null; get throws NoSuchElementException whenever isEmpty is true.
 */
package pl.norririo.library.bug_reporting_library.model

import io.reactivex.annotations.Nullable

class Optional<M>(@Nullable private val optional: M?) {
    fun isEmpty(): Boolean = if (optional == null) true else false
    fun get(): M = optional ?: throw NoSuchElementException("No value present")
}
