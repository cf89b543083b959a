package pl.norririo.library.androidUtilsLibrary

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The fragment's activity seen as [T], e.g. an interface the hosting activity implements.
 */
class ParentActivityDelegate<T> : ReadOnlyProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.requireActivity() as T
}
