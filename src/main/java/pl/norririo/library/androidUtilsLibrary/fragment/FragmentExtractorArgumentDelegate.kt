package pl.norririo.library.androidUtilsLibrary.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A fragment argument read by [extract] from the fragment's arguments on first access. */
class FragmentExtractorArgumentDelegate<T>(private val extract: (Bundle) -> T) : ReadOnlyProperty<Fragment, T> {
    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (value === UNSET) value = extract(thisRef.requireArguments())
        return value as T
    }

    private object UNSET
}
