package pl.norririo.library.androidUtilsLibrary

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A value made on first read and dropped when the fragment's view is destroyed, so that a binding
 * or widget never outlives the view it belongs to; the next view gets a new one.
 */
fun <T> Fragment.lazyFragment(initializer: () -> T): ReadOnlyProperty<Fragment, T> =
    LazyFragmentDelegate(this, initializer)

private class LazyFragmentDelegate<T>(
    fragment: Fragment,
    private val initializer: () -> T
) : ReadOnlyProperty<Fragment, T> {

    private var value: T? = null

    init {
        // The fragment gets a new lifecycle each time it is added again, so the views are followed on the
        // fragment's own view-owner data, which lasts as long as the fragment.
        fragment.viewLifecycleOwnerLiveData.observeForever { viewLifecycleOwner ->
            viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    value = null
                }
            })
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: initializer().also { value = it }
}
