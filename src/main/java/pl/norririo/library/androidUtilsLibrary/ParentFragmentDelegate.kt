package pl.norririo.library.androidUtilsLibrary

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The fragment's parent fragment seen as [T], e.g. an interface the parent implements.
 */
class ParentFragmentDelegate<T> : ReadOnlyProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.requireParentFragment() as T
}
