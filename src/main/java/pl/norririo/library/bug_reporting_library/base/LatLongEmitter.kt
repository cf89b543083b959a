/*
 * Shares the latest coordinates through one process-wide BehaviorSubject, so each new subscriber
 * first receives the last pushed value, or an empty Optional after clearing.
 */
package pl.norririo.library.bug_reporting_library.base

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import pl.norririo.library.bug_reporting_library.model.LatLng
import pl.norririo.library.bug_reporting_library.model.Optional

object LatLongEmitter {

    internal val subject: Subject<Optional<LatLng>> = BehaviorSubject.create()

    fun pushTaskState(latLng: LatLng) {
        subject.onNext(Optional(latLng))
    }

    fun clearTaskState() {
        subject.onNext(Optional(null))
    }
}
