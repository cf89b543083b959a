package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes the LiveData and passes on only non-null values.
 */
fun <T> LiveData<T>.observeSkipNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner) { value -> if (value != null) observer(value) }
}
