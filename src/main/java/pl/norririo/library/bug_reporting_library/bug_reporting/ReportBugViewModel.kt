/*
 * Holds the bug-report screen's state across configuration changes. Category lists and the chosen
 * parent index are plain fields. Each form input is a BehaviorSubject that replays its latest
 * value to new subscribers. When the ViewModel is cleared, it resets LatLongEmitter and drops its
 * subscriptions.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import pl.norririo.library.bug_reporting_library.base.LatLongEmitter
import pl.norririo.library.bug_reporting_library.model.Category
import pl.norririo.library.bug_reporting_library.model.LatLng
import pl.norririo.library.bug_reporting_library.model.Optional

class ReportBugViewModel : ViewModel() {
    var url: String = ""
    private val compositeDisposable = CompositeDisposable()
    var parentCategories: List<Category> = ArrayList()
    var childCategories: List<Category> = ArrayList()
    var selectedParentIndex = 0
    /**
     * Every subject here starts with no value, so a subscriber receives nothing until the first
     * onNext.
     */
    val userName = BehaviorSubject.create<String>()
    val phone = BehaviorSubject.create<String>()
    val bugName = BehaviorSubject.create<String>()
    val bugDescription = BehaviorSubject.create<String>()
    /**
     * Optional lets an absent value be emitted, since RxJava 2 subjects reject null.
     */
    val bugPhoto = BehaviorSubject.create<Optional<File>>()
    val bugLocation = BehaviorSubject.create<Optional<LatLng>>()
    val emailAddress = BehaviorSubject.create<String>()
    val sendingEmail = BehaviorSubject.create<Optional<Boolean>>()

    public val selectedCategoryId: BehaviorSubject<Optional<Int>> = BehaviorSubject.create()

    override fun onCleared() {
        super.onCleared()
        LatLongEmitter.clearTaskState()
        compositeDisposable.clear()
    }
}
