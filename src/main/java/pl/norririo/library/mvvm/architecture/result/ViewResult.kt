package pl.norririo.library.mvvm.architecture.result

/**
 * One result of a view model's work, reduced onto the last view state to give the next one.
 */
interface ViewResult<S> {
    fun toViewState(lastState: S): S
}
